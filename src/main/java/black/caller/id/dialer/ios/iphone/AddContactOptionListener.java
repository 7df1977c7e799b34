/*
 * Routes the choice from a two-option image dialog to the activity: option index 0 starts a camera
 * capture, and any other index opens the image picker.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;

class AddContactOptionListener implements DialogInterface.OnClickListener {

    final AddNewContactActivity activity;

    AddContactOptionListener(AddNewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.captureImage();
        } else {
            activity.pickImage();
        }
    }
}
