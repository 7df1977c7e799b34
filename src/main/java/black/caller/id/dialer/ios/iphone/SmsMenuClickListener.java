/*
 * Sends the chosen popup menu item's title as a text reply to the incoming caller's number, and
 * then tells the screen that the reply went out.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.MenuItem;
import android.widget.PopupMenu;

import java.lang.reflect.Method;
import java.util.ArrayList;

class SmsMenuClickListener implements PopupMenu.OnMenuItemClickListener {

    private final IncomingCallerScreen screen;

    SmsMenuClickListener(IncomingCallerScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // SMS_SENT_ACTION
        Intent s_i =new Intent("SMS_SENT");
        // SMS_DELIVERED_ACTION
        Intent d_i =new Intent("SMS_DELIVERED");
        // Both pending intents use request code 0 and no flags, so the sent and delivered reports
        // arrive as "SMS_SENT" and "SMS_DELIVERED" broadcasts.
        PendingIntent sI= PendingIntent.getBroadcast(screen.getBaseContext(), 0, s_i, 0);
        PendingIntent dI= PendingIntent.getBroadcast(screen.getBaseContext(), 0, d_i, 0);
        // The title is kept on the screen as replyMessage, so the screen holds the text that was
        // sent.
        screen.replyMessage = (String) item.getTitle();
        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendTextMessage(screen.phoneNumber.toString(), null, screen.replyMessage, sI, dI);

        // When the overload is absent or the call fails, the exception is printed and the flow
        // goes on to report the reply as sent.
        try {
            // Reflective call to the nine-argument sendMultipartTextMessage overload
            Class[] types = {String.class, String.class, ArrayList.class, ArrayList.class, ArrayList.class, boolean.class, int.class, int.class, int.class};
            Method method = smsManager.getClass().getMethod("sendMultipartTextMessage", types);
            method.invoke(smsManager, (Object)smsManager, (Object)null, (Object)smsManager.divideMessage(screen.replyMessage), null, null, false, 0,0,0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true marks the menu click as handled.
        screen.onReplySent();
        return true;
    }
}
