/*
 * Runs on the UI thread after an export record is deleted. It re-queries all export records and
 * swaps the new cursor into the activity's list adapter.
 */
package black.caller.id.dialer.ios.iphone;

class RefreshCursorRunnable2 implements Runnable {
    final DeleteConfirmListener listener;

    RefreshCursorRunnable2(DeleteConfirmListener deleteConfirmListener) {
        listener = deleteConfirmListener;
    }

    public void run() {
        listener.listener.activity.vcfAdapter.swapCursor(listener.listener.activity.contactHelper.queryContactsVcfs());
    }
}
