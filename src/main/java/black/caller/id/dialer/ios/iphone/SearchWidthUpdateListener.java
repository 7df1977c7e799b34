/*
 * Applies each frame of the enter-search animation to the search box. The animated integer shrinks
 * from the measured width to the saved width minus the cancel area width and becomes the box's
 * layout width; setLayoutParams makes each value take effect.
 */
package black.caller.id.dialer.ios.iphone;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class SearchWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SearchClickListener searchClickListener;

    SearchWidthUpdateListener(SearchClickListener searchClickListener) {
        this.searchClickListener = searchClickListener;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.searchClickListener.fragment.searchEditText.getLayoutParams();
        layoutParams.width = intValue;
        this.searchClickListener.fragment.searchEditText.setLayoutParams(layoutParams);
    }
}
