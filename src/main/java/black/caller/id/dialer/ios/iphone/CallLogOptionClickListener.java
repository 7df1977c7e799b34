/*
 * Closes the long-press popup when its header is tapped and resets the speed-dial icons through
 * clearSpeedDialIcons, without dialling or opening an app.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class CallLogOptionClickListener implements View.OnClickListener {
    final CallLogItemLongClickListener parent;

    CallLogOptionClickListener(CallLogItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        this.parent.fragment.popupWindow.dismiss();
        this.parent.fragment.clearSpeedDialIcons();
    }
}
