/*
 * Runnable that starts the incoming-caller screen for one number. It copies three flags from the
 * broadcast receiver as extras inside run(), so the screen gets the receiver's values at the
 * moment the task runs, not when it was created.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.content.Intent;

class IncomingCallLaunchTask implements Runnable {
    final BroadcastReceiver receiver;
    final Context context;
    final String phoneNumber;

    IncomingCallLaunchTask(BroadcastReceiver receiver, Context context, String phoneNumber) {
        this.receiver = receiver;
        this.context = context;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void run() {
        Intent i = new Intent(context, IncomingCallerScreen.class);
        i.putExtra("incoming_phone_number", phoneNumber);
        // NEW_TASK lets a non-activity context start the screen; SINGLE_TOP reuses an instance
        // already on top.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("wasScreenOn", receiver.keyguardRestricted);
        i.putExtra("hideallidservice", receiver.hideAllId);
        i.putExtra("hidecallerid", receiver.hiddenNumber);
        context.startActivity(i);
    }
}
