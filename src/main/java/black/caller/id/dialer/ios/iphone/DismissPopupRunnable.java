/*
 * Runs after ClosePopupClickListener's delay and dismisses that listener's dialog.
 */
package black.caller.id.dialer.ios.iphone;

class DismissPopupRunnable implements Runnable {
    final ClosePopupClickListener parent;

    DismissPopupRunnable(ClosePopupClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.dialog.dismiss();
    }
}
