package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.content.Context;

/**
 * Speed-dial setup: slots 1 to 9, each showing the number stored under its digit in
 * "speeddialpref". A tap picks a phone number for the slot, a long press clears it.
 */
public class SpeedDialActivity extends Activity {

    String selectedKey;
    SharedPreferences prefs;
    /**
     * Index 0 is never used, so a slot digit indexes its label directly.
     */
    TextView[] buttonLabels = new TextView[10];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speeddial);
        prefs = getSharedPreferences("speeddialpref", Context.MODE_PRIVATE);
        findViewById(R.id.SMSActivity_btn_Cancel).setOnClickListener(new CloseSpeedDialClickListener(this));
        View slots = findViewById(R.id.speed_dial_slots);
        for (int i = 1; i <= 9; i++) {
            // Each slot row is tagged with its digit; its second child is the number label.
            ViewGroup slot = (ViewGroup) slots.findViewWithTag("" + i);
            slot.setOnClickListener(new PickContactClickListener(this));
            slot.setOnLongClickListener(new ClearSpeedDialLongClickListener(this));
            buttonLabels[i] = (TextView) slot.getChildAt(1);
            String number = prefs.getString("" + i, "");
            // An empty stored number shows as "Empty". Clearing a slot has to store an empty
            // string, or remove the key, for the label to show this.
            buttonLabels[i].setText(number.equals("") ? "Empty" : number);
        }
    }

    /**
     * Stores the number picked by PickContactClickListener under the selected slot.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled here. A cancelled pick, or one with no data, leaves the
        // slot as it was.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Only the first row of the picked data is read.
        Cursor cursor = getContentResolver().query(data.getData(),
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            String number = cursor.getString(0);
            // selectedKey must still hold the slot digit, "1" to "9", set before the pick. Parsing
            // it gives the index of the label to update.
            prefs.edit().putString(selectedKey, number).commit();
            buttonLabels[Integer.parseInt(selectedKey)].setText(number);
        }
        // The cursor is closed whether or not a row was found.
        cursor.close();
    }
}
