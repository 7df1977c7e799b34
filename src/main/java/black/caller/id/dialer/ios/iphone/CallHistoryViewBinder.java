/*
 * Fills each row of the saved call-log CSV list: the date-range view gets the export's start and
 * end dates on two lines, and the three count views get the incoming, missed and outgoing totals.
 * Every handled view is tinted with the activity's shared text color. Views it does not handle are
 * left to SimpleCursorAdapter's default binding.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

class CallHistoryViewBinder implements SimpleCursorAdapter.ViewBinder {
    final CreateCallHistoryCSV activity;
    final SimpleDateFormat dateFormat;

    CallHistoryViewBinder(CreateCallHistoryCSV activity, SimpleDateFormat dateFormat) {
        this.activity = activity;
        this.dateFormat = dateFormat;
    }

    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        String endText;
        boolean handled = false;
        switch (view.getId()) {
            case R.id.s_date_to_e_date:
                // endText first holds the start date as a millisecond string and is reused below
                // for the formatted end date; both columns must parse as longs.
                endText = cursor.getString(cursor.getColumnIndex(this.activity.callHistoryHelper.startDateColumn));
                String endMillis = cursor.getString(cursor.getColumnIndex(this.activity.callHistoryHelper.endDateColumn));
                String startText = this.dateFormat.format(new Date(Long.parseLong(endText)));
                endText = this.dateFormat.format(new Date(Long.parseLong(endMillis)));
                ((TextView) view).setText(startText + "\n" + endText);
                ((TextView) view).setTextColor(this.activity.commonTextColor);
                handled = true;
                break;
            // Counts are read as ints and turned into text by appending an empty string, so 4
            // becomes "4".
            case R.id.incoming_text:
                ((TextView) view).setText(cursor.getInt(cursor.getColumnIndex(this.activity.callHistoryHelper.incomingNoColumn)) + "");
                ((TextView) view).setTextColor(this.activity.commonTextColor);
                handled = true;
                break;
            case R.id.missed_text:
                ((TextView) view).setText(cursor.getInt(cursor.getColumnIndex(this.activity.callHistoryHelper.missedNoColumn)) + "");
                ((TextView) view).setTextColor(this.activity.commonTextColor);
                handled = true;
                break;
            case R.id.outgoing_text:
                ((TextView) view).setText(cursor.getInt(cursor.getColumnIndex(this.activity.callHistoryHelper.outgoingNoColumn)) + "");
                ((TextView) view).setTextColor(this.activity.commonTextColor);
                handled = true;
        }

        // Returning false tells SimpleCursorAdapter to bind the view itself.
        return handled;
    }
}
