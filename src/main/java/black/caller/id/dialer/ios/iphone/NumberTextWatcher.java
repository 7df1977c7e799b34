/*
 * Watches the number field and toggles the action buttons when it switches between empty and
 * non-empty. selectionIndex on the fragment records which state is showing, 0 for hidden and 1 for
 * shown. As a result, showActionButtons and hideActionButtonsAnimated run once per transition, not
 * on every keystroke.
 */
package black.caller.id.dialer.ios.iphone;

import android.text.Editable;
import android.text.TextWatcher;

class NumberTextWatcher implements TextWatcher {

    final DialpadFragment dialerFragment;

    NumberTextWatcher(DialpadFragment dialpadFragment) {
        dialerFragment = dialpadFragment;
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are required by TextWatcher and do
     * nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

// CHECK IF NUMBER ENTRY IS NOT EMPTY
        // SHOW OTHER BUTTONS, HIDE THEM AGAIN WHEN EMPTY
        if (dialerFragment.numberText.getText().toString().length() > 0) {
            if (dialerFragment.selectionIndex == 0) {
                dialerFragment.showActionButtons();
                dialerFragment.selectionIndex = 1;
            }
        } else if (dialerFragment.numberText.getText().toString().length() == 0) {
            if (dialerFragment.selectionIndex == 1) {
                dialerFragment.hideActionButtonsAnimated();
                dialerFragment.selectionIndex = 0;
            }
        }

    }

}
