/*
 * Posted by CancelDialogClickListener; it only closes the popup dialog and leaves the fragment's
 * speed-dial state untouched.
 */
package black.caller.id.dialer.ios.iphone;

class CancelDialogRunnable2 implements Runnable {

    final CancelDialogClickListener clickListener;

    CancelDialogRunnable2(CancelDialogClickListener cancelDialogClickListener) {
        clickListener = cancelDialogClickListener;
    }

    @Override
    public void run() {
        clickListener.dialog.dismiss();
    }

}
