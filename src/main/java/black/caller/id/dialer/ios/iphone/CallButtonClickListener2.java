/*
 * Closes the long-press popup and asks the fragment to call the number that was captured when the
 * popup was built for the pressed row.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class CallButtonClickListener2 implements View.OnClickListener {

    final PopupItemLongClickListener parent;
    final String number;

    CallButtonClickListener2(PopupItemLongClickListener listener, String number) {
        this.parent = listener;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.popup.dismiss();
        parent.fragment.callNumber(number);
    }
}
