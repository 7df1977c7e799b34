/*
 * Swaps a freshly queried call-log cursor into the fragment's adapter; CallLogDeleteRunnable2
 * posts it to the UI thread after a delete.
 */
package black.caller.id.dialer.ios.iphone;

import android.database.Cursor;

class CursorSwapRunnable2 implements Runnable {

	final CallLogDeleteRunnable2 deleteRunnable;
	final Cursor cursor;

	CursorSwapRunnable2(CallLogDeleteRunnable2 deleteRunnable, Cursor cursor) {
		this.deleteRunnable = deleteRunnable;
		this.cursor = cursor;
	}

	@Override
	public void run() {
		deleteRunnable.parent.owner.callLogUtils.callLogAdapter.swapCursor(cursor);
	}
}
