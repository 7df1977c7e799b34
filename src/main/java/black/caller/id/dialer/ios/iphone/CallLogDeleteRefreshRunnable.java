/*
 * Posted to the UI thread after a delete, it replaces the list adapter's cursor with a fresh query
 * of the saved call-log exports.
 */
package black.caller.id.dialer.ios.iphone;

class CallLogDeleteRefreshRunnable implements Runnable {
    final CallLogDeleteListener deleteListener;

    CallLogDeleteRefreshRunnable(CallLogDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void run() {
        this.deleteListener.longClickListener.activity.adapter.swapCursor(this.deleteListener.longClickListener.activity.callHistoryHelper.queryCallLogCsvs());
    }
}
