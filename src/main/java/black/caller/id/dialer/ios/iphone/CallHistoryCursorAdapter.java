package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;

import java.io.File;

/**
 * Shows exported call-log CSV records. A record whose file is missing is hidden and deleted while
 * it is being bound.
 */
class CallHistoryCursorAdapter extends SimpleCursorAdapter {
    final CreateCallHistoryCSV activity;

    CallHistoryCursorAdapter(CreateCallHistoryCSV activity, Context context, int layout, Cursor cursor, String[] from, int[] to, int flags) {
        super(context, layout, cursor, from, to, flags);
        this.activity = activity;
    }

    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        View logView = view.findViewById(R.id.csv_log_view);
        logView.setBackgroundColor(this.activity.dividerColor);
        String filePath = cursor.getString(cursor.getColumnIndex(this.activity.callHistoryHelper.csvPathColumn));
        File file = new File(filePath);
        // Hide and drop the record when its exported file no longer exists
        if (!file.exists()) {
            ((LinearLayout) view.findViewById(R.id.logview)).setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            // The row is deleted while the current cursor is still shown, so the list keeps the
            // hidden row until it is requeried.
            this.activity.callHistoryHelper.deleteCallLogCsv(cursor.getInt(cursor.getColumnIndex(this.activity.callHistoryHelper.csvLogIdColumn)));
        }

    }
}
