/*
 * Slides a view inside UnlockBar by writing each animated value into the left margin of the given
 * layout params, then requesting a layout of barLayout so the new margin shows on every frame. The
 * animator must produce Integer values.
 */
package black.caller.id.dialer.ios.iphone;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class ShiftAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final UnlockBar bar;
    final RelativeLayout.LayoutParams params;

    ShiftAnimationListener(UnlockBar bar, RelativeLayout.LayoutParams params) {
        this.bar = bar;
        this.params = params;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        params.leftMargin = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        bar.barLayout.requestLayout();
    }
}
