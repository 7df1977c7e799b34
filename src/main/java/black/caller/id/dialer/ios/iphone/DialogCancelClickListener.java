/*
 * Dialog button handler for the call-history screen that just dismisses the dialog it was clicked
 * in, whichever button was pressed.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;

class DialogCancelClickListener implements DialogInterface.OnClickListener {
    final ViewAllCallHistory history;

    DialogCancelClickListener(ViewAllCallHistory history) {
        this.history = history;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
