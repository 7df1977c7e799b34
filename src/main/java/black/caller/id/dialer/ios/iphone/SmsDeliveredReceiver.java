/*
 * Shows a short toast when the delivery report for a sent SMS comes back as success or as
 * cancelled.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Uses the activity's base context for its toasts, so the activity must outlive any pending
 * delivery report.
 */
class SmsDeliveredReceiver extends BroadcastReceiver {
    final SendSmsActivity activity;

    SmsDeliveredReceiver(SendSmsActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context arg0, Intent arg1) {
        // Other codes are ignored silently.
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                Toast.makeText(activity.getBaseContext(), "SMS Delivered",
                        Toast.LENGTH_SHORT).show();
                break;
            case Activity.RESULT_CANCELED:
                Toast.makeText(activity.getBaseContext(), "SMS not delivered",
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
