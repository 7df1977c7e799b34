/*
 * On a long press in the per-number CSV list, asks whether to delete that export. If confirmed,
 * DeleteConfirmListener2 removes the file and its database row.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class CallLogLongClickListener2 implements AdapterView.OnItemLongClickListener {

    final CreateSingleCallHistoryCSV activity;

    CallLogLongClickListener2(CreateSingleCallHistoryCSV csv) {
        this.activity = csv;
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Re-runs the same query the list shows and moves to the pressed position. The row there
        // is the pressed one as long as the table has not changed since the list was filled. The
        // cursor is handed to the confirm listener, which reads it later.
        Cursor cursor = activity.callHistoryHelper.querySingleCallLogCsvByNumber(activity.phoneNumber);
        cursor.moveToPosition(position);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Do you want to delete this File ?")
                .setPositiveButton("Remove", new DeleteConfirmListener2(this, cursor))
                .setNegativeButton("Cancel", null)
                .create();
        builder.show();

        // Returning true consumes the long press so no ordinary item click follows.
        return true;
    }
}
