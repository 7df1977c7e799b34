/*
 * Only closes the dialog; the sync stays active and the photo sync screen stays open.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;

class SyncDismissListener implements DialogInterface.OnClickListener {
    final SyncContactPhotos photos;

    SyncDismissListener(SyncContactPhotos photos) {
        this.photos = photos;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
