/*
 * A custom RelativeLayout that adds one image as a draggable handle and moves it by changing the
 * handle's left margin. ACTION_DOWN records where the handle was grabbed. ACTION_MOVE clamps the
 * margin to the track and reports progress. ACTION_UP or ACTION_CANCEL either fires the unlock
 * callback or animates the margin back to zero through ShiftAnimationListener.
 */
package black.caller.id.dialer.ios.iphone;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Slide-to-answer bar: the handle follows the finger; let go at the right end and it unlocks,
 * anywhere else it slides back. While it moves, the alpha listener gets 1 (start) down to 0 (end).
 */
public class UnlockBar extends RelativeLayout {

    interface OnUnlockListener {
        void onUnlock();
    }

    interface OnAlphaChangeListener {
        void onAlphaChanged(float alpha);
    }

    View barLayout;
    OnUnlockListener unlockListener;
    OnAlphaChangeListener alphaListener;
    /**
     * This is the distance from the handle's left edge to the finger at ACTION_DOWN, kept so the
     * handle does not jump under the finger while it is dragged.
     */
    private float touchOffset;

    public UnlockBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView handle = new ImageView(context);
        handle.setImageResource(R.drawable.d_call);
        // The handle is the layout's only child and fills its height, while its width follows the
        // image.
        addView(handle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        barLayout = handle;
    }

    void setOnUnlockListener(OnUnlockListener listener) {
        unlockListener = listener;
    }

    void setOnAlphaChangeListener(OnAlphaChangeListener listener) {
        alphaListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LayoutParams params = (LayoutParams) barLayout.getLayoutParams();
        // This is the track length in pixels. Before layout both widths are zero, so end is 0, and
        // the end > 0 checks below stop a division by zero and an unlock on a bar that has not
        // been measured.
        int end = getWidth() - barLayout.getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the handle starts a slide.
                if (event.getX() < params.leftMargin || event.getX() > params.leftMargin + barLayout.getWidth())
                    return false;
                touchOffset = event.getX() - params.leftMargin;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The margin is clamped to 0..end. With end 400 and touchOffset 30, a finger at x
                // 250 gives a margin of 220, and a finger at x 500 stops at 400.
                params.leftMargin = (int) Math.max(0, Math.min(end, event.getX() - touchOffset));
                barLayout.requestLayout();
                // Alpha falls linearly with progress: a margin of 100 out of 400 reports 0.75, and
                // the far end reports 0.
                if (alphaListener != null && end > 0)
                    alphaListener.onAlphaChanged(1f - params.leftMargin / (float) end);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real lift at the far end unlocks; a cancel always slides back, even from
                // the end.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && end > 0 && params.leftMargin >= end) {
                    if (unlockListener != null)
                        unlockListener.onUnlock();
                } else {
                    // Animates from the current margin down to 0, with the update listener given
                    // the same params object the drag changed.
                    ValueAnimator animator = ValueAnimator.ofInt(params.leftMargin, 0);
                    animator.addUpdateListener(new ShiftAnimationListener(this, params));
                    animator.start();
                    // The alpha is reset to 1 at once, not in step with the slide back.
                    if (alphaListener != null)
                        alphaListener.onAlphaChanged(1f);
                }
                return true;
        }
        return false;
    }
}
