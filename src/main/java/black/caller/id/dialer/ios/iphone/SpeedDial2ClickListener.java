/*
 * Closes the popup and passes hikeIcon's tag, read at tap time, to openAppForNumber with the
 * number. By default that tag is "Hike"; otherwise it is the app_pos1 setting.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class SpeedDial2ClickListener implements View.OnClickListener {
    final CallLogItemLongClickListener parent;
    final String number;

    SpeedDial2ClickListener(CallLogItemLongClickListener parent, String number) {
        this.parent = parent;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        this.parent.fragment.popupWindow.dismiss();
        this.parent.fragment.openAppForNumber(this.parent.fragment.hikeIcon.getTag().toString(), this.number);
    }
}
