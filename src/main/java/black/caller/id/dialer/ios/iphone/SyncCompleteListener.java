/*
 * On its dialog button, clears photos.active so no further photo load is scheduled. It then brings
 * back Starting_Activity with CLEAR_TOP, which removes the activities stacked above it, applies
 * the hold and slide-out-right animation and closes the dialog.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.content.Intent;

class SyncCompleteListener implements DialogInterface.OnClickListener {
    final SyncContactPhotos photos;

    SyncCompleteListener(SyncContactPhotos photos) {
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
