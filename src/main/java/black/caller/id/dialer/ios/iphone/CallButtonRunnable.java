/*
 * Runs for a call task: it opens the system call-button action, removes the screen's overlay view
 * from the window manager, and then closes the screen with a left slide.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;

class CallButtonRunnable implements Runnable {

    private final IncomingCallerScreen.CallTask callTask;

    CallButtonRunnable(IncomingCallerScreen.CallTask callTask) {
        this.callTask = callTask;
    }

    @Override
    public void run() {
        Intent intent = new Intent("android.intent.action.CALL_BUTTON");
        callTask.screen.startActivity(intent);
        // The overlay is removed before finish so the added view does not outlive the screen.
        callTask.screen.windowManager.removeView(callTask.screen.overlayView);
        callTask.screen.finish();
        callTask.screen.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
