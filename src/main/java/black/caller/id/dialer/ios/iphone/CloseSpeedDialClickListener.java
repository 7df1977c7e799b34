/*
 * Closes the speed-dial screen, then replaces its exit animation with a hold on the incoming
 * screen and a slide out to the right.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.view.View.OnClickListener;

class CloseSpeedDialClickListener implements OnClickListener {
    final SpeedDialActivity activity;

    CloseSpeedDialClickListener(SpeedDialActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
