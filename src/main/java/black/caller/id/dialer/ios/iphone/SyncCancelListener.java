/*
 * When its dialog button is pressed, marks the photo sync inactive so SyncPhotosRunnable stops
 * reposting itself. It then returns to Starting_Activity with CLEAR_TOP, which finishes the
 * activities above it, plays the hold and slide-out-right transition and dismisses the dialog.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.content.Intent;

class SyncCancelListener implements DialogInterface.OnClickListener {
    final SyncContactPhotos photos;

    SyncCancelListener(SyncContactPhotos photos) {
        this.photos = photos;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent notifyDialerIntent = new Intent(photos.getApplicationContext(), Starting_Activity.class);
        notifyDialerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        photos.active = false;
        photos.startActivity(notifyDialerIntent);
        photos.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
        dialog.dismiss();
    }
}
