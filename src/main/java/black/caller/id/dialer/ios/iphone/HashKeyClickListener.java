/*
 * Appends the tapped key's tag text to the number field, plays the "hash" key sound and resets
 * speedDialIndex to 0, the position used when stepping through search results.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

// click listener for hash key
class HashKeyClickListener implements View.OnClickListener {

    final DialpadFragment dialerFragment;

    HashKeyClickListener(DialpadFragment dialpadFragment) {
        dialerFragment = dialpadFragment;
    }

    @Override
    public void onClick(View view) {
        final String number = view.getTag() + "";
        dialerFragment.numberText.setText(dialerFragment.numberText.getText() + number);
        dialerFragment.playKeySound("hash", dialerFragment.keypadPlayer);
        dialerFragment.speedDialIndex = 0;
    }

}
