/*
 * Drives the header height during the exit-search animation. Each frame writes the animated
 * integer into contactLayout's layout params. Reassigning the params with setLayoutParams is what
 * makes the new height take effect.
 */
package black.caller.id.dialer.ios.iphone;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ContactLayoutHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BackToSearchClickListener listener;

    ContactLayoutHeightUpdateListener(BackToSearchClickListener backToSearchClickListener) {
        listener = backToSearchClickListener;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = listener.fragment.contactLayout.getLayoutParams();
        layoutParams.height = intValue;
        listener.fragment.contactLayout.setLayoutParams(layoutParams);
    }
}
