/*
 * UI-thread step posted by CallLogDeleteRunnable. It follows three parent links back to the
 * RecentCallsAdapter and gives it the re-queried call-log cursor through swapCursor.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;

class CursorSwapRunnable implements Runnable {
   final CallLogDeleteRunnable parent;
   final Cursor cursor;

   CursorSwapRunnable(CallLogDeleteRunnable parent, Cursor cursor) {
      this.parent = parent;
      this.cursor = cursor;
   }

   @Override
   public void run() {
      this.parent.parent.parent.swapCursor(this.cursor);
   }
}
