/*
 * Decline button on the incoming-call screen: animates the tapped view with the shared click
 * animation and calls declineCall.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class IncomingDeclineClickListener implements View.OnClickListener {
    final IncomingCallerScreen screen;
    IncomingDeclineClickListener(IncomingCallerScreen screen){
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(screen.clickAnimation);
        screen.declineCall();
    }

}
