/*
 * Dialog button handler for the add-contact screen that only cancels the dialog whose button was
 * pressed.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final AddNewContactActivity activity;

    CancelDialogListener(AddNewContactActivity addNewContactActivity) {
        activity = addNewContactActivity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
