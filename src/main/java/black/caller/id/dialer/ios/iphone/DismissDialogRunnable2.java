/*
 * Posted after the background tap's animation starts; it only dismisses the popup dialog and
 * changes no fragment state.
 */
package black.caller.id.dialer.ios.iphone;

class DismissDialogRunnable2 implements Runnable {

    final DismissDialogClickListener clickListener;

    DismissDialogRunnable2(DismissDialogClickListener dismissDialogClickListener) {
        clickListener = dismissDialogClickListener;
    }

    @Override
    public void run() {
        clickListener.dialog.dismiss();
    }

}
