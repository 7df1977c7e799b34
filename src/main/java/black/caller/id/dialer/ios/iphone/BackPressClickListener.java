/*
 * Routes a view click to the export activity's own back-press handling, so it acts like the system
 * back key.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class BackPressClickListener implements android.view.View.OnClickListener {
    final CreateAllContactVcf activity;

    BackPressClickListener(CreateAllContactVcf createAllContactVcf) {
        activity = createAllContactVcf;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
