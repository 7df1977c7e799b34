/*
 * Attached to the popup's header layout: dismisses the popup and clears the speed-dial icons
 * without opening anything.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class PopupOptionClickListener2 implements View.OnClickListener {

	final RecentCallPopupListener parent;

	PopupOptionClickListener2(RecentCallPopupListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {

		parent.owner.callLogUtils.popupWindow.dismiss();
		parent.owner.callLogUtils.clearSpeedDialIcons();
	}
}
