/*
 * When its UnlockBar is unlocked, removes the screen's overlay view and finishes the screen, with
 * no answer or decline call made.
 */
package black.caller.id.dialer.ios.iphone;

class UnlockDismissListener implements UnlockBar.OnUnlockListener {
    final IncomingCallerScreen screen;
    UnlockDismissListener(IncomingCallerScreen screen){
        this.screen = screen;
    }

    @Override
    public void onUnlock() {
        screen.windowManager.removeView(screen.overlayView);
        screen.finish();
    }
}
