/*
 * Dismisses the call-log popup, then opens the app named by the hikeIcon slot's tag, passing the
 * number captured when the popup was built.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class PopupApp2ClickListener implements View.OnClickListener {

	final RecentCallPopupListener parent;
	final String number;

	PopupApp2ClickListener(RecentCallPopupListener parent, String number) {
		this.parent = parent;
		this.number = number;
	}

	@Override
	public void onClick(View v) {

		parent.owner.callLogUtils.popupWindow.dismiss();
		parent.owner.callLogUtils.openAppForNumber(parent.owner.callLogUtils.hikeIcon.getTag().toString(), number);
	}
}
