/*
 * Appends the tapped key's tag to the number field, plays the "star" key sound and resets
 * speedDialIndex to 0. It matches the hash key listener except for the sound name.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

// click listener for star key
class StarKeyClickListener implements View.OnClickListener {
    final DialpadFragment dialerFragment;

    StarKeyClickListener(DialpadFragment dialpadFragment) {
        dialerFragment = dialpadFragment;
    }

    @Override
    public void onClick(View view) {
        final String number = view.getTag() + "";
        dialerFragment.numberText.setText(dialerFragment.numberText.getText() + number);
        dialerFragment.playKeySound("star", dialerFragment.keypadPlayer);
        dialerFragment.speedDialIndex = 0;
    }
}
