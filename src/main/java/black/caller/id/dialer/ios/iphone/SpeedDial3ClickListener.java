/*
 * Closes the popup and hands smsIcon's tag to openAppForNumber with the number. With no saved
 * layout that tag is "Viber"; otherwise it is the value of app_pos2.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class SpeedDial3ClickListener implements View.OnClickListener {
    final CallLogItemLongClickListener parent;
    final String number;

    SpeedDial3ClickListener(CallLogItemLongClickListener parent, String number) {
        this.parent = parent;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        this.parent.fragment.popupWindow.dismiss();
        this.parent.fragment.openAppForNumber(this.parent.fragment.smsIcon.getTag().toString(), this.number);
    }
}
