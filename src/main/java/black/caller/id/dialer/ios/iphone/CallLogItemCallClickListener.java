/*
 * Handles a tap on the dial icon in the call-log long-press popup. It closes the popup, dials the
 * row's number through the fragment, and then resets the speed-dial icons with
 * clearSpeedDialIcons.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class CallLogItemCallClickListener implements View.OnClickListener {
    final CallLogItemLongClickListener parent;
    final String number;

    CallLogItemCallClickListener(CallLogItemLongClickListener parent, String number) {
        this.parent = parent;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        this.parent.fragment.popupWindow.dismiss();
        this.parent.fragment.dialNumber(this.number);
        this.parent.fragment.clearSpeedDialIcons();
    }
}
