/*
 * Dismisses the dialog held by its CloseClickListener, once the posted delay has passed.
 */
package black.caller.id.dialer.ios.iphone;

class CloseDismissRunnable implements Runnable {
    final CloseClickListener parent;

    CloseDismissRunnable(CloseClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.dialog.dismiss();
    }
}
