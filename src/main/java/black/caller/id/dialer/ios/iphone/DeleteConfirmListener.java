/*
 * Runs when the user confirms deleting an export. It deletes the file named in the cursor's path
 * column, removes the record by its id column, then has the UI thread reload the adapter. Each
 * step has its own try block, so a failed file delete still removes the record, and the dialog is
 * dismissed either way.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.database.Cursor;

import java.io.File;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final Cursor cursor;
    final VcfItemLongClickListener listener;

    DeleteConfirmListener(VcfItemLongClickListener vcfItemLongClickListener, Cursor cursor) {
        listener = vcfItemLongClickListener;
        this.cursor = cursor;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        try {
            new File(cursor.getString(cursor.getColumnIndex(listener.activity.contactHelper.vcfPathColumn))).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            listener.activity.contactHelper.deleteContactsVcf(cursor.getInt(cursor.getColumnIndex(listener.activity.contactHelper.vcfIdColumn)));
            listener.activity.runOnUiThread(new RefreshCursorRunnable2(this));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        dialogInterface.dismiss();
    }
}
