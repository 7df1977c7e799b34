/*
 * Dismisses the long-press popup and opens the first shortcut slot's app, named by appIcon1's tag
 * at tap time, with the number the popup was built for.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class ShortcutAppClickListener implements android.view.View.OnClickListener {
	String number;
	ContactLongClickListener parent;
	
	ShortcutAppClickListener(ContactLongClickListener parent,String number)
	{
		this.parent=parent;
		this.number=number;
	}
	@Override
	public void onClick(View view) {
		parent.adapter.popupWindow.dismiss();
		parent.adapter.openShortcutApp(parent.adapter.appIcon1.getTag().toString(), number);
	}
	
}
