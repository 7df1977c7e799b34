/*
 * Closes the sync information alert when its Ok button is pressed; dialogShown is left unchanged.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;

class SyncInfoOkListener implements DialogInterface.OnClickListener {
    final SyncInfoClickListener listener;

    SyncInfoOkListener(SyncInfoClickListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
