/*
 * Runs when the user confirms a delete in the per-number CSV list. It deletes the export's file,
 * deletes its database row by _id from the cursor row chosen on long press, then refreshes the
 * list on the UI thread.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.database.Cursor;

import java.io.File;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {

    final Cursor cursor;
    final CallLogLongClickListener2 owner;

    DeleteConfirmListener2(CallLogLongClickListener2 listener, Cursor cursor) {
        this.owner = listener;
        this.cursor = cursor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {

            // The inner try means a null path or a file error still lets the database row be
            // deleted.
            try {
                File file = new File(cursor.getString(cursor.getColumnIndex(owner.activity.callHistoryHelper.csvFilePathColumn)));
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The _id is read from the same cursor row as the path, so file and row belong to the
            // same export.
            owner.activity.callHistoryHelper.deleteSingleCallLogCsv(cursor.getInt(cursor.getColumnIndex(owner.activity.callHistoryHelper.singleCallLogIdColumn)));

            // Posted to the UI thread so the adapter's cursor is swapped there.
            owner.activity.runOnUiThread(new RefreshCursorRunnable3(this)); // refresh ListView

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after both tries, so the dialog closes even if the delete failed.
        dialog.dismiss();
    }
}
