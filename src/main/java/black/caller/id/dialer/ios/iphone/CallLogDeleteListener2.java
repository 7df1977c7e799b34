/*
 * Deletes one call-log entry when the delete area of a row is tapped. It reads the row position
 * from the view's tag, moves the shared cursor back to that row and deletes the entry with that
 * row's _id through the content resolver. It then re-queries the history screen's call log,
 * updates the count label and posts a runnable that swaps the fresh cursor into the adapter on the
 * UI thread.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

class CallLogDeleteListener2 implements View.OnClickListener {
    final CallLogViewBinder binder;
    final Cursor cursor;

    CallLogDeleteListener2(CallLogViewBinder binder, Cursor cursor) {
        this.binder = binder;
        this.cursor = cursor;
    }

    public void onClick(View v) {
        // The tag is the Integer row position that CallLogViewBinder stored when it bound this
        // row.
        int position = ((Integer) ((LinearLayout) v).getTag()).intValue();
        cursor.moveToPosition(position);
        String number = cursor.getString(cursor.getColumnIndex("_id"));
        try {
            ContentResolver cr = binder.history.getContentResolver();
            Uri callUri = Uri.parse("content://call_log/calls");
            if (cr != null) {
                cr.delete(callUri, "_id=?", new String[] {number});
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        Cursor allCalls = binder.history.getContentResolver().query(binder.history.callLogUri, null, binder.history.selection, null, binder.history.sortOrder);
        binder.history.totalCallsText.setText(allCalls.getCount() + " Recent Call(s)");
        binder.history.runOnUiThread(new CallLogRefreshRunnable(this, allCalls));
    }
}
