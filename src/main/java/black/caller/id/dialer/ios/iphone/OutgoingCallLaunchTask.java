/*
 * Runnable that opens the outgoing-caller screen with every extra of the given intent copied in.
 * When the receiver's child lock is on, the screen starts only if the lock was passed or the
 * stored "correct" preference is false (a missing value counts as true). Otherwise it always
 * starts.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.content.Intent;

class OutgoingCallLaunchTask implements Runnable {
    final BroadcastReceiver receiver;
    final Context context;
    final Intent intent;

    OutgoingCallLaunchTask(BroadcastReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        Intent i = new Intent(context, OutgoingCallerScreen.class);
        i.putExtras(intent);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (receiver.childLock) {
            if (receiver.childLockPassed || !receiver.prefs.getBoolean("correct", true)) {
                context.startActivity(i);
            }
        } else {
            context.startActivity(i);
        }
    }
}
