/*
 * Applies each frame of the enter-search animation to the header. The animated integer falls from
 * the measured height to zero and becomes contactLayout's height, and setLayoutParams makes each
 * new value take effect.
 */
package black.caller.id.dialer.ios.iphone;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class SearchHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SearchClickListener searchClickListener;

    SearchHeightUpdateListener(SearchClickListener searchClickListener) {
        this.searchClickListener = searchClickListener;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.searchClickListener.fragment.contactLayout.getLayoutParams();
        layoutParams.height = intValue;
        this.searchClickListener.fragment.contactLayout.setLayoutParams(layoutParams);
    }
}
