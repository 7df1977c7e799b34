package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;

/**
 * @class DismissDialogClickListener2
 * Dismisses alert dialog once user dismisses.
 */

class DismissDialogClickListener2 implements DialogInterface.OnClickListener {
	/**
	 * The reference to the outer listener is kept but not used here.
	 */
	final PrivacyDialogClickListener host;
	DismissDialogClickListener2(PrivacyDialogClickListener host) {
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog; no other action is taken.
		dialog.dismiss();
	}

}

//end class
