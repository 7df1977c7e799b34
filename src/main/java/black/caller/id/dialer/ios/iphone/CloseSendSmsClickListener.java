/*
 * Closes the send-SMS screen with a hold and fade-out animation pair, which is set before finish
 * is called.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.view.View.OnClickListener;

class CloseSendSmsClickListener implements OnClickListener {
    final SendSmsActivity activity;

    CloseSendSmsClickListener(SendSmsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
        activity.finish();
    }
}
