/*
 * Shows an ad, then closes the SMS screen with a hold animation and a slide out to the right,
 * which is set after finish.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.view.View.OnClickListener;

class CloseSmsClickListener implements OnClickListener {
    final SmsActivity activity;

    CloseSmsClickListener(SmsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.showHeyzapAd();
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
