/*
 * Shows a form with a number field and a message field, whose Send and Cancel buttons are handled
 * by separate listener classes that receive this activity. Two broadcast receivers stay registered
 * for the activity's lifetime so that the "SMS_SENT" and "SMS_DELIVERED" reports reach it. They
 * are registered in onCreate and unregistered in onDestroy, so the two sides must stay paired.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

/**
 * Sends one SMS to a typed number; the sent and delivered reports come back as toasts.
 */
public class SendSmsActivity extends Activity {

    EditText numberEditText;
    EditText messageEditText;
    SharedPreferences preferences;
    String message;
    SmsSentReceiver sentReceiver;
    SmsDeliveredReceiver deliveredReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_sms);
        numberEditText = (EditText) findViewById(R.id.SMSActivity_number);
        messageEditText = (EditText) findViewById(R.id.SMSActivity_message);
        findViewById(R.id.SMSActivity_btn_Send).setOnClickListener(new SendSmsClickListener(this));
        findViewById(R.id.SMSActivity_btn_Cancel).setOnClickListener(new CloseSendSmsClickListener(this));

        sentReceiver = new SmsSentReceiver(this);
        deliveredReceiver = new SmsDeliveredReceiver(this);
        // Report intents are received only if their action is exactly one of these two strings.
        registerReceiver(sentReceiver, new IntentFilter("SMS_SENT"));
        registerReceiver(deliveredReceiver, new IntentFilter("SMS_DELIVERED"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws, so these calls rely on
        // onCreate having registered both.
        unregisterReceiver(sentReceiver);
        unregisterReceiver(deliveredReceiver);
    }
}
