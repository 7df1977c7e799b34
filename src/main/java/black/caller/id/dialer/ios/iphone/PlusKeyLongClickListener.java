/*
 * On long press, appends "+" to the number, plays the "0" key sound and resets speedDialIndex to
 * 0. Returning true consumes the press, so no click follows.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class PlusKeyLongClickListener implements View.OnLongClickListener {

    final DialpadFragment dialerFragment;

    PlusKeyLongClickListener(DialpadFragment dialpadFragment) {
        dialerFragment = dialpadFragment;
    }

    @Override
    public boolean onLongClick(View view) {
        dialerFragment.numberText.setText(dialerFragment.numberText.getText() + "+");
        dialerFragment.playKeySound("0", dialerFragment.keypadPlayer);
        dialerFragment.speedDialIndex = 0;
        return true;
    }

}
