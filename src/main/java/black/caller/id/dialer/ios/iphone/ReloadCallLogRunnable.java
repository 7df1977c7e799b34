/*
 * Finishes a call-log clear after ClearCallLogClickListener's delay. It dismisses that listener's
 * dialog and queries the call log again with the fragment's selection, newest first. It then sets
 * a fresh CallLogAdapter that keeps the current editMode and alternateRowFlag.
 */
package black.caller.id.dialer.ios.iphone;

import android.provider.CallLog;

class ReloadCallLogRunnable implements Runnable {
    final ClearCallLogClickListener parent;

    ReloadCallLogRunnable(ClearCallLogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.dialog.dismiss();
        this.parent.fragment.callLogCursor = this.parent.fragment.getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, this.parent.fragment.callLogSelection, null, "date DESC");
        this.parent.fragment.callLogAdapter = this.parent.fragment.new CallLogAdapter(this.parent.fragment.getActivity().getApplicationContext(), this.parent.fragment.editMode, this.parent.fragment.callLogCursor, this.parent.fragment.alternateRowFlag);
        this.parent.fragment.setListAdapter(this.parent.fragment.callLogAdapter);
    }
}
