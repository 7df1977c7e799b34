/*
 * Swaps a freshly queried call-log cursor into the history screen's adapter;
 * CallLogDeleteListener2 posts it to the UI thread after a delete.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;

class CallLogRefreshRunnable implements Runnable {
    final CallLogDeleteListener2 listener;
    final Cursor cursor;

    CallLogRefreshRunnable(CallLogDeleteListener2 listener, Cursor cursor) {
        this.listener = listener;
        this.cursor = cursor;
    }

    public void run() {
        listener.binder.history.callLogAdapter.swapCursor(cursor);
    }
}
