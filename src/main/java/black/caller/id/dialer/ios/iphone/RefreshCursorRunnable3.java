/*
 * Re-queries the number's CSV exports after a delete and swaps the cursor into the list adapter.
 * It reaches the activity through the confirm listener and its long-click owner.
 */
package black.caller.id.dialer.ios.iphone;

class RefreshCursorRunnable3 implements Runnable {

    final DeleteConfirmListener2 owner;

    RefreshCursorRunnable3(DeleteConfirmListener2 listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        owner.owner.activity.adapter.swapCursor(owner.owner.activity.callHistoryHelper.querySingleCallLogCsvByNumber(owner.owner.activity.phoneNumber));
    }
}
