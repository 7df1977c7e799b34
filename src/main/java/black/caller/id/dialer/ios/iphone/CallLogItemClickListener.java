/*
 * Opens the detail screen for a tapped call-log row. It logs an analytics event, moves the shared
 * cursor back to the row's stored position, and reads number, cached name, type, id, date and
 * duration. It then formats the date and time and hands everything to the adapter's
 * openCallDetail.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class CallLogItemClickListener implements View.OnClickListener {
    final RecentCallsAdapter adapter;
    final Context context;
    final Cursor cursor;
    final RecentCallsAdapter.ViewHolder holder;

    CallLogItemClickListener(RecentCallsAdapter adapter, Context context, Cursor cursor, RecentCallsAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.context = context;
        this.cursor = cursor;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Analytics.logFirebaseEvent(
                context.getString(R.string.contact_detail_click),
                context.getString(R.string.contact_detail_from),
                "Recent",
                Starting_Activity.tracker
        );
        Cursor data = cursor;
        // The tag holds the position bindView recorded for this row; without this move the cursor
        // would point at whichever row was bound last.
        data.moveToPosition(((Integer) holder.aboutButton.getTag()).intValue());
        String phoneNumber = data.getString(data.getColumnIndex(CallLog.Calls.NUMBER));
        String strContactName = data.getString(data.getColumnIndex(CallLog.Calls.CACHED_NAME));
        // A call with no cached name is passed on as Unknown.
        if (strContactName == null) {
            strContactName = "Unknown";
        }
        String callType = data.getString(data.getColumnIndex(CallLog.Calls.TYPE));
        String strcontactID = data.getString(data.getColumnIndex(CallLog.Calls._ID));
        Calendar.getInstance();
        new SimpleDateFormat("dd-MMM-yyyy");
        String callDateString = data.getString(data.getColumnIndex(CallLog.Calls.DATE));
        // DATE holds epoch milliseconds; the same value is formatted twice, once as day-month-year
        // and once as 12-hour time with an AM/PM marker.
        String strConnectDate = new SimpleDateFormat("dd-MMM-yyyy").format(new Date(Long.parseLong(callDateString)));
        String strConnectTime = new SimpleDateFormat("hh:mm a").format(new Date(Long.parseLong(callDateString)));
        String strCallDuration = data.getString(data.getColumnIndex(CallLog.Calls.DURATION));
        adapter.openCallDetail(phoneNumber, strContactName, callType, strcontactID, strConnectTime, strConnectDate, strCallDuration);
    }
}
