/*
 * Runs on the UI thread after a CSV export: it queries the saved export records again, swaps that
 * cursor into the activity's list adapter and makes the file list visible.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;
import android.view.View;

class CallHistoryExportRefreshRunnable implements Runnable {
    final ExportCallHistoryCsvTask task;

    CallHistoryExportRefreshRunnable(ExportCallHistoryCsvTask task) {
        this.task = task;
    }

    public void run() {
        Cursor cursor = this.task.activity.callHistoryHelper.queryCallLogCsvs();
        this.task.activity.adapter.swapCursor(cursor);
        this.task.activity.csvFilesList.setVisibility(View.VISIBLE);
    }
}
