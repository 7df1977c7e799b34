/*
 * Answers the call through IncomingCallerScreen.answerCall when the UnlockBar reports an unlock.
 */
package black.caller.id.dialer.ios.iphone;

class UnlockCallListener implements UnlockBar.OnUnlockListener {
    final IncomingCallerScreen screen;
    UnlockCallListener(IncomingCallerScreen screen){
        this.screen = screen;
    }

    @Override
    public void onUnlock() {
        screen.answerCall();
    }
}
