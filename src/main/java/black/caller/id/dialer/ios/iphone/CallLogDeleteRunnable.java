/*
 * Delayed task scheduled by DeleteCallLogClickListener after its slide-out animation. It hides the
 * row's delete layout, deletes every call-log entry with the row's number, queries the call log
 * again newest first, and hands the new cursor to the adapter through CursorSwapRunnable.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

class CallLogDeleteRunnable implements Runnable {
   final DeleteCallLogClickListener parent;
   final Cursor cursor;
   final String number;

   CallLogDeleteRunnable(DeleteCallLogClickListener parent, Cursor cursor, String number) {
      this.parent = parent;
      this.cursor = cursor;
      this.number = number;
   }

   @Override
   public void run() {
      this.parent.holder.deleteLayout.setVisibility(View.GONE);
      this.cursor.getString(this.parent.cursor.getColumnIndex("_id"));

      try {
         ContentResolver resolver = this.parent.context.getContentResolver();
         Uri uri = Uri.parse("content://call_log/calls");
         if(resolver != null) {
            // The match is by number, so all calls to or from that number are removed, not only
            // the tapped row.
            resolver.delete(uri, "number=?", new String[]{this.number});
         }
      } catch (Exception e) {
         e.getMessage();
      }

      Uri uri = Uri.parse("content://call_log/calls");
      // This order is kept on the adapter and used by both query attempts below.
      this.parent.parent.sortOrder = "date DESC";
      Cursor updatedCursor;
      try {
         updatedCursor = this.parent.parent.activity.getContentResolver().query(uri, null, this.parent.parent.callLogFilter, null, this.parent.parent.sortOrder);
      } catch (Exception e) {
         // retry without the selection
         updatedCursor = this.parent.parent.activity.getContentResolver().query(uri, null, null, null, this.parent.parent.sortOrder);
      }

      // View.postDelayed already delivers this runnable on the UI thread, so runOnUiThread runs
      // the swap at once, and the delete and query above also run on that thread.
      this.parent.parent.activity.runOnUiThread(new CursorSwapRunnable(this, updatedCursor));
   }
}
