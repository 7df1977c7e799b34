/*
 * Confirms removal of one saved call-log export: it deletes the CSV file, then the database
 * record, then refreshes the list on the UI thread and closes the dialog.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.database.Cursor;

import java.io.File;

class CallLogDeleteListener implements DialogInterface.OnClickListener {
    final CallHistoryItemLongClickListener longClickListener;
    final Cursor cursor;

    CallLogDeleteListener(CallHistoryItemLongClickListener longClickListener, Cursor cursor) {
        this.longClickListener = longClickListener;
        this.cursor = cursor;
    }

    public void onClick(DialogInterface dialog, int which) {
        // File and record are removed in separate try blocks, so a failure deleting the file still
        // lets the record be removed.
        try {
            String filePath = this.cursor.getString(this.cursor.getColumnIndex(this.longClickListener.activity.callHistoryHelper.csvPathColumn));
            (new File(filePath)).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.longClickListener.activity.callHistoryHelper.deleteCallLogCsv(this.cursor.getInt(this.cursor.getColumnIndex(this.longClickListener.activity.callHistoryHelper.csvLogIdColumn)));
            this.longClickListener.activity.runOnUiThread(new CallLogDeleteRefreshRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog is dismissed whether or not either step failed.
        dialog.dismiss();
    }
}
