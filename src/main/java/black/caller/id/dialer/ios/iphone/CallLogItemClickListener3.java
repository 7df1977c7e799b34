/*
 * Opens the details for a tapped call-log row. It moves the cursor to the row position kept on the
 * holder and reads the number, name, type, id, start time and duration. It then formats the start
 * time into a date text and a clock text and passes all seven values to openCallDetails.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class CallLogItemClickListener3 implements View.OnClickListener {
    final CallLogFragment3.CallLogAdapter owner;
    final Cursor cursor;
    final CallLogFragment3.CallLogViewHolder holder;

    CallLogItemClickListener3(CallLogFragment3.CallLogAdapter owner, Cursor cursor, CallLogFragment3.CallLogViewHolder holder) {
        this.owner = owner;
        this.cursor = cursor;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Cursor cursor = this.cursor;
        // The position is read from aboutLayout's tag, which must hold an Integer; moving the
        // cursor changes its position for anything else reading the same cursor.
        cursor.moveToPosition(((Integer) this.holder.aboutLayout.getTag()).intValue());
        String number = cursor.getString(cursor.getColumnIndex("number"));
        String phone = cursor.getString(cursor.getColumnIndex("name"));
        // A call with no cached name is shown as "Unknown".
        if (phone == null) {
            phone = "Unknown";
        }
        String type = cursor.getString(cursor.getColumnIndex("type"));
        String callId = cursor.getString(cursor.getColumnIndex("_id"));
        Calendar.getInstance();
        new SimpleDateFormat("dd-MMM-yyyy");
        String date = cursor.getString(cursor.getColumnIndex("date"));
        // The date column is read as text and parsed to a long for Date(long), so it must hold
        // milliseconds since the epoch. "dd-MMM-yyyy" gives day, short month name and year, and
        // "hh:mm a" gives a 12-hour time with an AM/PM marker.
        String formattedDate = new SimpleDateFormat("dd-MMM-yyyy").format(new Date(Long.parseLong(date)));
        String formattedTime = new SimpleDateFormat("hh:mm a").format(new Date(Long.parseLong(date)));
        String duration = cursor.getString(cursor.getColumnIndex("duration"));
        this.owner.fragment.openCallDetails(number, phone, type, callId, formattedTime, formattedDate, duration);
    }
}
