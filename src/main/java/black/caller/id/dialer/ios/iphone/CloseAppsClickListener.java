/*
 * Closes the app speed-dial screen, then swaps the default exit animation for a hold on the
 * incoming screen and a slide out to the right.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.view.View.OnClickListener;

class CloseAppsClickListener implements OnClickListener {
    final SpeedDialForApps apps;

    CloseAppsClickListener(SpeedDialForApps apps) {
        this.apps = apps;
    }

    public void onClick(View v) {
        apps.finish();
        apps.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
