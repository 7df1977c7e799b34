/*
 * Fills the rows of the per-number CSV export list from the single_call_log_csv table. A row's
 * date cell shows the start and end dates, and three cells show the incoming, missed and outgoing
 * counts. Column names and text colour come from the owning activity. View ids it does not handle
 * return false, so SimpleCursorAdapter binds those views in its default way.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

class CallHistoryViewBinder2 implements SimpleCursorAdapter.ViewBinder {

    final CreateSingleCallHistoryCSV activity;
    /**
     * Supplied by the activity and used to format both ends of the range.
     */
    final SimpleDateFormat dateFormat;

    CallHistoryViewBinder2(CreateSingleCallHistoryCSV csv, SimpleDateFormat sdf) {
        this.activity = csv;
        this.dateFormat = sdf;
    }

    @Override
    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        // Stays false for unmatched ids so the adapter falls back to its own binding.
        boolean handled = false;

        switch (view.getId()) {

            case R.id.s_date_to_e_date:
                // The INTEGER millisecond columns come back as decimal text and are parsed back to
                // long before formatting; a non-numeric value would throw NumberFormatException.
                String startDate = cursor.getString(cursor.getColumnIndex(activity.callHistoryHelper.fromDateColumn));
                String endDate = cursor.getString(cursor.getColumnIndex(activity.callHistoryHelper.toDateColumn));

                String sd = dateFormat.format(new Date(Long.parseLong(startDate)));
                String ed = dateFormat.format(new Date(Long.parseLong(endDate)));
                // Start date on the first line, end date on the second.
                String dateRange = sd + "\n"+ed;

                ((TextView) view).setText(dateRange);
                ((TextView) view).setTextColor(activity.commonTextColor);
                handled = true;
                break;

            case R.id.incoming_text:
                // Counts are read as int and turned into text by concatenation with an empty
                // string.
                String incoming = ""+cursor.getInt(cursor.getColumnIndex(activity.callHistoryHelper.csvNoIncomingColumn));
                ((TextView) view).setText(incoming);
                ((TextView) view).setTextColor(activity.commonTextColor);
                handled = true;
                break;

            case R.id.missed_text:
                String missed = ""+cursor.getInt(cursor.getColumnIndex(activity.callHistoryHelper.csvNoMissedColumn));
                ((TextView) view).setText(missed);
                ((TextView) view).setTextColor(activity.commonTextColor);
                handled = true;
                break;

            case R.id.outgoing_text:
                String outgoing = ""+cursor.getInt(cursor.getColumnIndex(activity.callHistoryHelper.csvNoOutgoingColumn));
                ((TextView) view).setText(outgoing);
                ((TextView) view).setTextColor(activity.commonTextColor);
                handled = true;
                break;
        }
        return handled;
    }
}
