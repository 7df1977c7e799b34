package black.caller.id.dialer.ios.iphone;

import android.view.View;

/**
 * Asks whether the contact photo comes from the camera or the gallery.
 */
class PhotoPickClickListener implements View.OnClickListener {
    final AddNewContactActivity activity;

    PhotoPickClickListener(AddNewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity builds the dialog; this listener only shows it.
        activity.imageSourceDialog.show();
    }
}
