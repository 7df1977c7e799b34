/*
 * Countdown that animates the chat head settling against the left screen edge. Each tick asks the
 * service's decayWave for an offset at the elapsed step and moves the head to minus that offset.
 * At the end the head rests at minus edgeMargin.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.os.CountDownTimer;
import android.view.WindowManager;

class SlideLeftTimer extends CountDownTimer {
    final ChatHeadService service;
    final int slideSide;
    WindowManager.LayoutParams params;

    SlideLeftTimer(ChatHeadService service, long millisInFuture, long countDownInterval, int slideSide) {
        super(millisInFuture, countDownInterval);
        this.service = service;
        this.params = (WindowManager.LayoutParams) service.chatHeadView.getLayoutParams();
        this.slideSide = slideSide;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Assumes a 100 ms run: for example, 60 ms left gives (100 - 60) / 5 = step 8. A longer
        // run makes the first steps negative.
        long epoch = (100L - millisUntilFinished) / 5L;
        int delta = (int) this.service.decayWave(epoch, this.slideSide);
        // Negating the wave makes a positive offset push the head past the left edge.
        this.params.x = 0 - delta;
        this.service.windowManager.updateViewLayout(this.service.chatHeadView, this.params);
    }

    @Override
    public void onFinish() {
        // The final position leaves the head edgeMargin pixels off the left side of the screen.
        this.params.x = -this.service.edgeMargin;
        this.service.windowManager.updateViewLayout(this.service.chatHeadView, this.params);
    }
}
