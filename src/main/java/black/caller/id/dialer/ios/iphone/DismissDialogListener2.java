/*
 * Dialog button handler that closes the dialog it was pressed in and does nothing else.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final CallLogFragment fragment;

    DismissDialogListener2(CallLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
