/*
 * Applies each frame of the exit-search animation to the search box width, growing it back toward
 * the width saved when search began. On every frame it also hides the soft keyboard. It uses the
 * window token of the cancel view that BackToSearchClickListener passed in, storing the input
 * method service in the fragment's field.
 */
package black.caller.id.dialer.ios.iphone;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

class SearchWidthHideKeyboardListener implements ValueAnimator.AnimatorUpdateListener {
    final BackToSearchClickListener listener;
    final View view;

    SearchWidthHideKeyboardListener(BackToSearchClickListener backToSearchClickListener, View view) {
        listener = backToSearchClickListener;
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = listener.fragment.searchEditText.getLayoutParams();
        layoutParams.width = intValue;
        listener.fragment.searchEditText.setLayoutParams(layoutParams);
        listener.fragment.inputMethodManager = (InputMethodManager) listener.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        listener.fragment.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
