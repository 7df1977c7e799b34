/*
 * Countdown that animates the chat head settling against the right screen edge. It mirrors the
 * left slide: each tick adds the service's decayWave offset to the head's rightmost on-screen x.
 * At the end it places the head edgeMargin past the right edge.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.os.CountDownTimer;
import android.view.WindowManager;

class SlideRightTimer extends CountDownTimer {
    final ChatHeadService service;
    final int slideSide;
    WindowManager.LayoutParams params;

    SlideRightTimer(ChatHeadService service, long millisInFuture, long countDownInterval, int slideSide) {
        super(millisInFuture, countDownInterval);
        this.service = service;
        this.params = (WindowManager.LayoutParams) service.chatHeadView.getLayoutParams();
        this.slideSide = slideSide;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Same step mapping as the left slide: 100 ms total in 5 ms steps, so 60 ms left gives
        // step 8.
        long epoch = (100L - millisUntilFinished) / 5L;
        int delta = (int) this.service.decayWave(epoch, this.slideSide);
        // Screen width minus head width is the x where the head just touches the right edge. For
        // example, 1080 - 150 = 930, and the wave offset is added to that.
        this.params.x = delta + this.service.screenSize.x - this.service.chatHeadView.getWidth();
        this.service.windowManager.updateViewLayout(this.service.chatHeadView, this.params);
    }

    @Override
    public void onFinish() {
        // Rests edgeMargin pixels beyond 930 in that example, so part of the head hangs off
        // screen.
        this.params.x = this.service.screenSize.x - this.service.chatHeadView.getWidth() + this.service.edgeMargin;
        this.service.windowManager.updateViewLayout(this.service.chatHeadView, this.params);
    }
}
