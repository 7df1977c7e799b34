/*
 * Closes the popup and opens the app named by whatsappCallIcon's tag for the number. That tag is
 * "Skype" by default, or the app_pos3 setting.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class SpeedDial4ClickListener implements View.OnClickListener {
    final CallLogItemLongClickListener parent;
    final String number;

    SpeedDial4ClickListener(CallLogItemLongClickListener parent, String number) {
        this.parent = parent;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        this.parent.fragment.popupWindow.dismiss();
        this.parent.fragment.openAppForNumber(this.parent.fragment.whatsappCallIcon.getTag().toString(), this.number);
    }
}
