/*
 * Runs on the UI thread once an export row has been recorded. It re-queries that number's exports,
 * swaps the new cursor into the list adapter and makes the list visible.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;
import android.view.View;

class ExportCompleteRunnable implements Runnable {

    final ExportCsvTask task;

    ExportCompleteRunnable(ExportCsvTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The query runs after the insert in ExportCsvTask, so the new export appears in the list.
        Cursor cursor = task.activity.callHistoryHelper.querySingleCallLogCsvByNumber(task.activity.phoneNumber);
        task.activity.adapter.swapCursor(cursor);
        task.activity.csvFilesList.setVisibility(View.VISIBLE);
    }
}
