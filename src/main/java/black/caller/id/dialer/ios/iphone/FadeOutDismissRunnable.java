/*
 * Dismisses the dialog held by its FadeOutClickListener, once the posted delay has passed.
 */
package black.caller.id.dialer.ios.iphone;

class FadeOutDismissRunnable implements Runnable {
    final FadeOutClickListener parent;

    FadeOutDismissRunnable(FadeOutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.dialog.dismiss();
    }
}
