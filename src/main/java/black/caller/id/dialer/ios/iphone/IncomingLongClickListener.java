/*
 * Declines the incoming call on a long press, after starting the shared click animation on the
 * pressed view.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class IncomingLongClickListener implements View.OnLongClickListener {
    final IncomingCallerScreen screen;
    IncomingLongClickListener(IncomingCallerScreen screen){
        this.screen = screen;
    }

    @Override
    public boolean onLongClick(View view) {
        view.startAnimation(screen.clickAnimation);
        screen.declineCall();
        // Returning false leaves the long press unconsumed, so a click listener on the same view
        // can still fire on release.
        return false;
    }

}
