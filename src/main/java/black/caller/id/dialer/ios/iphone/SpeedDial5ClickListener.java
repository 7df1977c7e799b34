/*
 * Closes the popup and passes viberIcon's tag to openAppForNumber. The tag is "Whatsapp Call" in
 * the default layout, or whatever app_pos4 holds.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class SpeedDial5ClickListener implements View.OnClickListener {
    final CallLogItemLongClickListener parent;
    final String number;

    SpeedDial5ClickListener(CallLogItemLongClickListener parent, String number) {
        this.parent = parent;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        this.parent.fragment.popupWindow.dismiss();
        this.parent.fragment.openAppForNumber(this.parent.fragment.viberIcon.getTag().toString(), this.number);
    }
}
