/*
 * Runs after CloseDialogClickListener's delay and dismisses the dialog that listener holds.
 */
package black.caller.id.dialer.ios.iphone;

class DismissDialogRunnable3 implements Runnable {
    final CloseDialogClickListener parent;

    DismissDialogRunnable3(CloseDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.dialog.dismiss();
    }
}
