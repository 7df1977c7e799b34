/*
 * Only dismisses the dialog it is attached to; the stored fragment is never read.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {

    final CallLogFragment2 fragment;

    DismissDialogListener3(CallLogFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
