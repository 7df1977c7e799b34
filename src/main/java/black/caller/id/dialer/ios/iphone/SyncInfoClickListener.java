/*
 * Shows an information alert on the photo sync screen with the sync_info text, an Ok button and a
 * themed icon. A dialog already showing is dismissed first, so photos.dialog refers to one dialog
 * at a time, and dialogShown records that the alert appeared. Exceptions raised while showing are
 * ignored.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.AlertDialog;
import android.view.View;

class SyncInfoClickListener implements View.OnClickListener {
    final SyncContactPhotos photos;

    SyncInfoClickListener(SyncContactPhotos photos) {
        this.photos = photos;
    }

    public void onClick(View v) {
        AlertDialog.Builder myPopup = new AlertDialog.Builder(photos, android.R.style.Theme_Material_Dialog_Alert);
        myPopup.setMessage(photos.getResources().getString(R.string.sync_info));
        myPopup.setPositiveButton("Ok", new SyncInfoOkListener(this));
        myPopup.setIcon(photos.themeHelper.getDrawableByName("contactdetailicon", photos.resources));
        try {
            if (photos.dialog != null && photos.dialog.isShowing()) {
                photos.dialog.dismiss();
            }
            // Builder.show already creates and displays the dialog; the returned reference lets a
            // later tap dismiss it.
            photos.dialog = myPopup.show();
            photos.dialog.show();
            photos.dialogShown = true;
        } catch (Exception e) {
        }
    }
}
