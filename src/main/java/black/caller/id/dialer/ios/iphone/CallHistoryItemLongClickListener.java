/*
 * Long-pressing a row of saved call-log CSV exports opens a confirm dialog whose Remove button
 * hands that row's cursor to CallLogDeleteListener.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class CallHistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CreateCallHistoryCSV activity;

    CallHistoryItemLongClickListener(CreateCallHistoryCSV activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A fresh query is moved to the pressed position, so the index matches the list row only
        // while the list shows the same records in the same order.
        Cursor cursor = this.activity.callHistoryHelper.queryCallLogCsvs();
        cursor.moveToPosition(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage("Do you want to delete this File ?").setPositiveButton("Remove", new CallLogDeleteListener(this, cursor)).setNegativeButton("Cancel", null).create();
        builder.show();
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
