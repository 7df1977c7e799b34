/*
 * Touch handler for the floating chat head, which drags it, opens the options on a quick tap, and
 * dismisses it by dropping it on a remove target. Touch-down records the finger and window
 * positions in shared fields of the service, and it posts a LongPressRunnable for 600 ms later. A
 * long press sets isLongPressed and shows the remove view. Later moves then check whether the
 * finger is in the bottom-centre zone, and if so they enlarge the target and snap the head onto
 * it. Touch-up either stops the service, if the head was over the target, or clamps the vertical
 * position and asks the service to snap to an edge.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class ChatHeadTouchListener implements View.OnTouchListener {
    final ChatHeadService service;
    /**
     * Time of the last touch-down, used with upTime to measure how long a tap lasted.
     */
    long downTime;
    long upTime;
    /**
     * Set by LongPressRunnable, and cleared on touch-up; only while it is true do moves check the
     * remove zone.
     */
    boolean isLongPressed;
    /**
     * True while the head sits over the enlarged remove target; a touch-up in this state stops the
     * service.
     */
    boolean isDismissing;
    /**
     * The remove image's size read at touch-down; it is used to build the 1.5x enlarged size and
     * to restore the original size afterwards.
     */
    int originalWidth;
    int originalHeight;
    Handler longPressHandler;
    Runnable longPressRunnable;

    ChatHeadTouchListener(ChatHeadService service) {
        this.service = service;
        this.downTime = 0L;
        this.upTime = 0L;
        this.isLongPressed = false;
        this.isDismissing = false;
        this.originalWidth = 0;
        this.originalHeight = 0;
        this.longPressHandler = new Handler();
        this.longPressRunnable = new LongPressRunnable(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // These layout params are changed in place and passed back to the window manager, so every
        // branch below works on the same object.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) this.service.chatHeadView.getLayoutParams();
        int newX = (int) motionEvent.getRawX();
        int newY = (int) motionEvent.getRawY();
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.downTime = System.currentTimeMillis();
            // Only touch-up removes this callback; a move does not. Holding the finger for 600 ms
            // therefore enters long-press mode even during a drag.
            this.longPressHandler.postDelayed(this.longPressRunnable, 600L);
            this.originalWidth = this.service.removeImage.getLayoutParams().width;
            this.originalHeight = this.service.removeImage.getLayoutParams().height;
            // The raw finger position and the window's x and y (stored in viewWidth and
            // viewHeight) at touch-down are the base for every later move: window position equals
            // base window position plus finger delta.
            this.service.savedX = newX;
            this.service.savedY = newY;
            this.service.viewWidth = params.x;
            this.service.viewHeight = params.y;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.isLongPressed = false;
            this.service.removeView.setVisibility(View.GONE);
            this.service.removeImage.getLayoutParams().height = this.originalHeight;
            this.service.removeImage.getLayoutParams().width = this.originalWidth;
            this.longPressHandler.removeCallbacks(this.longPressRunnable);
            if (this.isDismissing) {
                // Closes the options screen if it is showing, and clears the static reference;
                // Boolean.parseBoolean(null) returns false.
                if (OptionsActivity.isVisible) {
                    OptionsActivity.instance.onBackPressed();
                    OptionsActivity.instance = null;
                    OptionsActivity.isVisible = Boolean.parseBoolean(null);
                }
                this.service.stopService(new Intent(this.service, ChatHeadService.class));
                this.isDismissing = false;
            } else {
                int xDiff = newX - this.service.savedX;
                int yDiff = newY - this.service.savedY;
                // A short tap without movement opens the options
                if (Math.abs(xDiff) < 15 && Math.abs(yDiff) < 15) {
                    this.upTime = System.currentTimeMillis();
                    // A tap must also be shorter than 180 ms. For example, a 120 ms touch that
                    // moved 10 px opens the options, while a 250 ms touch does not.
                    if (this.upTime - this.downTime < 180L) {
                        this.service.openOptions();
                    }
                }
                // Keeps the head on screen vertically. For example, with a screen height of 1920,
                // a head height of 150 and a bottom margin of 100, a computed y of 1800 is clamped
                // to 1920 - 250 = 1670, and -40 becomes 0.
                int newYP = yDiff + this.service.viewHeight;
                int bottomMargin = this.service.getBottomMargin();
                if (newYP < 0) {
                    newYP = 0;
                } else if (this.service.chatHeadView.getHeight() + bottomMargin + newYP > this.service.screenSize.y) {
                    newYP = this.service.screenSize.y - (bottomMargin + this.service.chatHeadView.getHeight());
                }
                params.y = newYP;
                this.isDismissing = false;
                // Receives the finger's raw x rather than the window's x.
                this.service.snapToEdge(newX);
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            int xDiff = newX - this.service.savedX;
            int yDiff = newY - this.service.savedY;
            int newXP = xDiff + this.service.viewWidth;
            int newYP = yDiff + this.service.viewHeight;
            if (this.isLongPressed) {
                // Snap onto the remove target when dragged near the bottom center
                int leftBound = this.service.screenSize.x / 2 - (int) (this.originalWidth * 1.5);
                int rightBound = this.service.screenSize.x / 2 + (int) (this.originalWidth * 1.5);
                int topBound = this.service.screenSize.y - (int) (this.originalHeight * 1.5);
                if (newX >= leftBound && newX <= rightBound && newY >= topBound) {
                    this.isDismissing = true;
                    int removeViewX = (int) ((this.service.screenSize.x - this.originalHeight * 1.5) / 2.0);
                    int removeViewY = (int) (this.service.screenSize.y - (this.originalWidth * 1.5 + this.service.getBottomMargin()));
                    // Enlarges the target only once, while it still has its original height, so
                    // repeated moves inside the zone don't re-lay out the remove view.
                    if (this.service.removeImage.getLayoutParams().height == this.originalHeight) {
                        this.service.removeImage.getLayoutParams().height = (int) (this.originalHeight * 1.5);
                        this.service.removeImage.getLayoutParams().width = (int) (this.originalWidth * 1.5);
                        WindowManager.LayoutParams removeParams = (WindowManager.LayoutParams) this.service.removeView.getLayoutParams();
                        removeParams.x = removeViewX;
                        removeParams.y = removeViewY;
                        this.service.windowManager.updateViewLayout(this.service.removeView, removeParams);
                    }
                    // Centres the chat head over the remove view by offsetting by half of their
                    // size difference.
                    params.x = Math.abs(this.service.removeView.getWidth() - this.service.chatHeadView.getWidth()) / 2 + removeViewX;
                    params.y = Math.abs(this.service.removeView.getHeight() - this.service.chatHeadView.getHeight()) / 2 + removeViewY;
                    this.service.windowManager.updateViewLayout(this.service.chatHeadView, params);
                    // Returns early so the normal drag positioning below does not move the head
                    // off the target.
                    return true;
                }
                // Outside the zone, the target returns to its original size and is re-centred
                // horizontally above the bottom margin.
                this.isDismissing = false;
                this.service.removeImage.getLayoutParams().height = this.originalHeight;
                this.service.removeImage.getLayoutParams().width = this.originalWidth;
                WindowManager.LayoutParams removeParams = (WindowManager.LayoutParams) this.service.removeView.getLayoutParams();
                removeParams.x = (this.service.screenSize.x - this.service.removeView.getWidth()) / 2;
                removeParams.y = this.service.screenSize.y - (this.service.removeView.getHeight() + this.service.getBottomMargin());
                this.service.windowManager.updateViewLayout(this.service.removeView, removeParams);
            }
            // Plain drag: for example, touch-down at raw (100, 200) with the window at (0, 300),
            // then a move to (150, 260), places the window at (50, 360).
            params.x = newXP;
            params.y = newYP;
            this.service.windowManager.updateViewLayout(this.service.chatHeadView, params);
        }
        return true;
    }
}
