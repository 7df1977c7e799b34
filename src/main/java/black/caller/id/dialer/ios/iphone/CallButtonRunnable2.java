/*
 * Posted by CallAnswerRunnable with a 1000 ms delay, it fires the system CALL_BUTTON action and
 * then tears down the incoming-call screen.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;

class CallButtonRunnable2 implements Runnable {
    final CallAnswerRunnable parent;
    CallButtonRunnable2(CallAnswerRunnable parent){
        this.parent = parent;
    }

    @Override
    public void run() {
        Intent callButtonIntent = new Intent("android.intent.action.CALL_BUTTON");
        parent.screen.startActivity(callButtonIntent);

        // The overlay is removed before finish, then a left slide transition is applied to the
        // exit.
        parent.screen.windowManager.removeView(parent.screen.overlayView);
        parent.screen.finish();
        parent.screen.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
