/*
 * Answer button on the incoming-call screen: plays the screen's shared click animation on the
 * tapped view, then calls answerCall.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class IncomingAnswerClickListener implements View.OnClickListener {
    final IncomingCallerScreen screen;
    IncomingAnswerClickListener(IncomingCallerScreen screen){
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(screen.clickAnimation);
        screen.answerCall();
    }
}
