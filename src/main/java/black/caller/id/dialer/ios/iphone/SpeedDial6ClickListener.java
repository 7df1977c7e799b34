/*
 * Closes the popup and opens the app named by skypeIcon's tag for the row's number. That tag is
 * "SMS" by default, or the value saved under app_pos5.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class SpeedDial6ClickListener implements View.OnClickListener {
    final CallLogItemLongClickListener parent;
    final String number;

    SpeedDial6ClickListener(CallLogItemLongClickListener parent, String number) {
        this.parent = parent;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        this.parent.fragment.popupWindow.dismiss();
        this.parent.fragment.openAppForNumber(this.parent.fragment.skypeIcon.getTag().toString(), this.number);
    }
}
