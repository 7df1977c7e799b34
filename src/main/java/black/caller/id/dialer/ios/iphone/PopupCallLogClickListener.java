/*
 * Attached to the popup's contactPhoto view: dismisses the popup, dials the captured number, then
 * clears the speed-dial icons.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class PopupCallLogClickListener implements View.OnClickListener {

	final RecentCallPopupListener parent;
	final String number;

	PopupCallLogClickListener(RecentCallPopupListener parent, String number) {
		this.parent = parent;
		this.number = number;
	}

	@Override
	public void onClick(View v) {

		parent.owner.callLogUtils.popupWindow.dismiss();
		parent.owner.callLogUtils.dialNumber(number);
		parent.owner.callLogUtils.clearSpeedDialIcons();
	}
}
