/*
 * Passes a tap on the photo sync screen's back control to that activity's onBackPressed handling.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class SyncBackClickListener implements View.OnClickListener {
    final SyncContactPhotos photos;

    SyncBackClickListener(SyncContactPhotos photos) {
        this.photos = photos;
    }

    public void onClick(View v) {
        photos.onBackPressed();
    }
}
