/*
 * Turns the result code of an SMS sent broadcast into a short toast on the incoming-call screen's
 * base context, with one message per outcome group.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

class SmsSentReceiver2 extends BroadcastReceiver {
    final IncomingCallerScreen screen;
    SmsSentReceiver2(IncomingCallerScreen screen){
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (getResultCode())
        {
            case Activity.RESULT_OK:
                Toast.makeText(screen.getBaseContext(), "SMS has been sent", Toast.LENGTH_SHORT).show();
                break;
            // Generic failure, radio off and null PDU share one failure message, while no service
            // gets its own.
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
            case SmsManager.RESULT_ERROR_RADIO_OFF:
            case SmsManager.RESULT_ERROR_NULL_PDU:
                Toast.makeText(screen.getBaseContext(), "Fail to send Message", Toast.LENGTH_SHORT).show();
                break;
            // Codes not listed here produce no toast at all.
            case SmsManager.RESULT_ERROR_NO_SERVICE:
                Toast.makeText(screen.getBaseContext(), "No Service Available", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
