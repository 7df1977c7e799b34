/*
 * Reloads the recordings list after a single delete by querying the records for the adapter's
 * label and swapping that cursor into the adapter; it is posted to the UI thread.
 */
package black.caller.id.dialer.ios.iphone;

class RefreshCursorRunnable implements Runnable {
    final ConfirmDeleteListener confirmListener;

    RefreshCursorRunnable(ConfirmDeleteListener confirmDeleteListener) {
        confirmListener = confirmDeleteListener;
    }

    @Override
    public void run() {

        confirmListener.parent.adapter.swapCursor(confirmListener.parent.adapter.recording.callLogHelper.queryCallRecordsByNumber(confirmListener.parent.adapter.label));
    }
}
