package black.caller.id.dialer.ios.iphone;

import android.content.Intent;

/**
 * Runs on its own thread as CallReceivedScreen starts: closes the system dialogs (notification
 * shade, recent apps) so the call screen comes to the front, as CallbackService and Childlock do.
 */
class StartupTask implements Runnable {
    final CallReceivedScreen screen;

    StartupTask(CallReceivedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Sent from the call screen's context. Because this runs on its own thread, it does not
        // hold up the screen's start.
        screen.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
