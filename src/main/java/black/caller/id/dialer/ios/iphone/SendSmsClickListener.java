/*
 * Sends the number field's text message right away. It tries the saved "dangerString" text from
 * "trans_call" preferences first and falls back to the typed text only when that key is absent. It
 * attaches sent and delivery broadcasts, then also tries a nine-argument multipart send through
 * reflection.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.view.View.OnClickListener;

import java.lang.reflect.Method;
import java.util.ArrayList;

class SendSmsClickListener implements OnClickListener {
    final SendSmsActivity activity;

    SendSmsClickListener(SendSmsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // These broadcast actions fire when the radio reports sending and delivery. Request code 0
        // and flags 0 let each press reuse an existing matching PendingIntent.
        Intent sentIntent = new Intent("SMS_SENT");
        Intent deliverIntent = new Intent("SMS_DELIVERED");
        PendingIntent sentPI = PendingIntent.getBroadcast(
                activity, 0, sentIntent, 0);
        PendingIntent deliverPI = PendingIntent.getBroadcast(
                activity, 0, deliverIntent, 0);
        String sms = activity.messageEditText.getText().toString();
        activity.preferences = activity.getSharedPreferences(
                "trans_call", 0);
        // A saved message wins over the typed one. For example, a stored "On my way" is sent even
        // if the box holds other text.
        activity.message = activity.preferences.getString(
                "dangerString", "" + sms);
        SmsManager sm = SmsManager.getDefault();
        sm.sendTextMessage(activity.numberEditText.getText().toString(), null, activity.message, sentPI, deliverPI);
        Method method;
        ArrayList parts;
        try {
            // The reflective lookup runs after the plain send has already gone out. Any failure,
            // such as the method being absent, is only printed.
            method = sm.getClass().getMethod("sendMultipartTextMessage",
                    String.class, String.class, ArrayList.class, ArrayList.class,
                    ArrayList.class, boolean.class, int.class, int.class, int.class);
            parts = sm.divideMessage(activity.message);
            method.invoke(sm, sm, null, parts,
                    null, null, false, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
