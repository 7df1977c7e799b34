/*
 * Records which speed-dial key was tapped and opens the system picker for phone-number contacts,
 * so the result handler can fill that key.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

class PickContactClickListener implements OnClickListener {
    final SpeedDialActivity activity;

    PickContactClickListener(SpeedDialActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.selectedKey = "" + v.getTag();
        Uri contactUri = Uri.parse("content://contacts");
        Intent intent = new Intent("android.intent.action.PICK", contactUri);
        intent.setType("vnd.android.cursor.dir/phone_v2");
        // Request code 1 is the code the activity's result handler receives for this pick.
        activity.startActivityForResult(intent, 1);
    }
}
