/*
 * Runs after the delete animation. It hides the row's delete layout and deletes missed-call
 * entries for the captured number. It then re-queries the call log with the fragment's selection,
 * newest first, and posts the new cursor to the UI thread.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;

class CallLogDeleteRunnable2 implements Runnable {

	final CallLogDeleteClickListener parent;
	final Cursor cursor;
	final String number;

	CallLogDeleteRunnable2(CallLogDeleteClickListener parent, Cursor cursor, String number) {
		this.parent = parent;
		this.cursor = cursor;
		this.number = number;
	}

	@Override
	public void run() {

		parent.holder.deleteLayout.setVisibility(View.GONE);
		cursor.getString(parent.cursor.getColumnIndex(CallLog.Calls._ID));

		try {
			ContentResolver resolver = parent.context.getContentResolver();
			Uri callUri = Uri.parse("content://call_log/calls");

			// Only entries that match the number and have the missed type are removed, so incoming
			// and outgoing calls from the same number stay.
			if (resolver != null)
				resolver.delete(callUri, CallLog.Calls.NUMBER + "=? AND " + CallLog.Calls.TYPE + " = " + CallLog.Calls.MISSED_TYPE, new String[] {number});

		} catch (Exception e) {
			// A failed delete is swallowed, and the refresh below still runs.
			e.getMessage();
		}

		Cursor new_cursor = parent.owner.callLogUtils.getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, parent.owner.callLogUtils.callLogSelection, null, CallLog.Calls.DATE + " DESC");
		// The adapter swap is posted to the UI thread so that the list is changed only there.
		parent.owner.callLogUtils.getActivity().runOnUiThread(new CursorSwapRunnable2(this, new_cursor));
	}
}
