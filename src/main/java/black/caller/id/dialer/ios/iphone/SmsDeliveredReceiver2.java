/*
 * Shows the SMS delivery outcome for the incoming-call screen as a short toast, chosen from the
 * result code set on the delivery broadcast.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class SmsDeliveredReceiver2 extends BroadcastReceiver {
    final IncomingCallerScreen screen;
    SmsDeliveredReceiver2(IncomingCallerScreen screen){
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // RESULT_OK means delivered and RESULT_CANCELED not delivered; any other code shows
        // nothing. Toasts use the screen's base context, not the context argument.
        switch (getResultCode())
        {
            case Activity.RESULT_OK:
                Toast.makeText(screen.getBaseContext(), "SMS Delivered", Toast.LENGTH_SHORT).show();
                break;
            case Activity.RESULT_CANCELED:
                Toast.makeText(screen.getBaseContext(), "SMS not delivered", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
