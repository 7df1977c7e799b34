/*
 * List adapter for saved single-number call-log exports. Each row is first bound the default way,
 * and its log view gets the activity's divider color. A row whose exported file is missing from
 * storage is then hidden and its record deleted.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;

import java.io.File;

class SingleCallHistoryCursorAdapter extends SimpleCursorAdapter {
    final CreateSingleCallHistoryCSV activity;

    SingleCallHistoryCursorAdapter(CreateSingleCallHistoryCSV activity, Context context, int layout, Cursor cursor, String[] from, int[] to, int flags) {
        super(context, layout, cursor, from, to, flags);
        this.activity = activity;
    }

    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        View logView = view.findViewById(R.id.csv_log_view);
        logView.setBackgroundColor(this.activity.dividerColor);
        String filePath = cursor.getString(cursor.getColumnIndex(this.activity.callHistoryHelper.csvFilePathColumn));
        File file = new File(filePath);
        // Hide and drop the record when its exported file no longer exists
        if (!file.exists()) {
            ((LinearLayout) view.findViewById(R.id.logview)).setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            // Only the database record is removed; the cursor being bound is not requeried here,
            // so the row stays in it and is kept hidden by GONE.
            this.activity.callHistoryHelper.deleteSingleCallLogCsv(cursor.getInt(cursor.getColumnIndex(this.activity.callHistoryHelper.singleCallLogIdColumn)));
        }

    }
}
