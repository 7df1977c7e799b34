/*
 * Dismisses the dialog whose button was pressed, whatever the button index is.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;

class DismissDialogClickListener3 implements DialogInterface.OnClickListener {
    final CallLogFragment3 fragment;

    DismissDialogClickListener3(CallLogFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
