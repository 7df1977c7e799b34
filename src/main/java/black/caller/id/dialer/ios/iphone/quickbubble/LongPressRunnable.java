/*
 * Runs 600 ms after a chat head touch-down, unless the finger lifts first. It switches the touch
 * listener into long-press mode and shows and centres the remove target.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.view.View;

class LongPressRunnable implements Runnable {
    final ChatHeadTouchListener touchListener;

    LongPressRunnable(ChatHeadTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        this.touchListener.isLongPressed = true;
        this.touchListener.service.removeView.setVisibility(View.VISIBLE);
        this.touchListener.service.centerRemoveView();
    }
}
