/*
 * Decline control on the incoming-call screen: starts the shared click animation on the view, then
 * calls declineCall without waiting for it.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class IncomingDeclineAnimClickListener implements View.OnClickListener {
    final IncomingCallerScreen screen;
    IncomingDeclineAnimClickListener(IncomingCallerScreen screen){
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(screen.clickAnimation);
        screen.declineCall();
    }

}
