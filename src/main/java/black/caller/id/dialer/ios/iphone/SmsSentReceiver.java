/*
 * Reports the outcome of sending an SMS as a short toast, one for success and one for each of four
 * radio error codes. It then closes the send screen whatever the result was.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

class SmsSentReceiver extends BroadcastReceiver {
    final SendSmsActivity activity;

    SmsSentReceiver(SendSmsActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context arg0, Intent arg1) {
        // Any other code shows no toast.
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                Toast.makeText(activity.getBaseContext(), "SMS has been sent",
                        Toast.LENGTH_SHORT).show();
                break;
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                Toast.makeText(activity.getBaseContext(), "Generic Failure",
                        Toast.LENGTH_SHORT).show();
                break;
            case SmsManager.RESULT_ERROR_RADIO_OFF:
                Toast.makeText(activity.getBaseContext(), "Radio Off",
                        Toast.LENGTH_SHORT).show();
                break;
            case SmsManager.RESULT_ERROR_NULL_PDU:
                Toast.makeText(activity.getBaseContext(), "Null PDU",
                        Toast.LENGTH_SHORT).show();
                break;
            case SmsManager.RESULT_ERROR_NO_SERVICE:
                Toast.makeText(activity.getBaseContext(), "No Service",
                        Toast.LENGTH_SHORT).show();
                break;
        }
        // This runs after the switch for every result code, including codes with no toast, so the
        // screen always closes with a hold and fade-out.
        activity.overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
        activity.finish();
    }
}
