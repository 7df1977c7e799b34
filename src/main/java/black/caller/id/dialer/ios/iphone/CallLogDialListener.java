/*
 * Dials the number of the tapped call-log row. The row's cursor position is read from the tag
 * bindView stores on the about button, because the cursor is shared by all rows and may have moved
 * since this listener was created.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;

class CallLogDialListener implements View.OnClickListener {
    final RecentCallsAdapter adapter;
    final Cursor cursor;
    final RecentCallsAdapter.ViewHolder holder;

    CallLogDialListener(RecentCallsAdapter adapter, Cursor cursor, RecentCallsAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.cursor = cursor;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Cursor data = cursor;
        data.moveToPosition(((Integer) holder.aboutButton.getTag()).intValue());
        String phoneNumber = data.getString(data.getColumnIndex(CallLog.Calls.NUMBER));
        adapter.dialNumber(phoneNumber);
    }
}
