/*
 * Enters search mode when the search box is tapped. Every tap focuses the box and asks for the
 * soft keyboard, but the layout change runs only from the idle state. That change saves the
 * current sizes, narrows the box by the cancel area's width, collapses the header to zero over 300
 * ms, and sets searching so typed text starts filtering.
 */
package black.caller.id.dialer.ios.iphone;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchClickListener implements android.view.View.OnClickListener {
    final ContactListFragment fragment;

    SearchClickListener(ContactListFragment contactListFragment) {
        fragment = contactListFragment;
    }

    public void onClick(View view) {
        fragment.searchEditText.requestFocusFromTouch();
        fragment.inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        fragment.inputMethodManager.showSoftInput(fragment.searchEditText, InputMethodManager.SHOW_IMPLICIT);
        if (fragment.searchIdle) {
            fragment.searchIdle = Boolean.valueOf(false);
            fragment.searchEditText.setGravity(19);
            fragment.searchEditText.setPadding(fragment.dpToPx(17), 0, 0, 0);
            fragment.searchEditText.setHint("");
            // BackToSearchClickListener animates back to these saved sizes. For example, a 1000 px
            // box and a 200 px cancel area give an 800 px width while searching.
            fragment.searchWidth = fragment.searchEditText.getWidth();
            fragment.backToSearchWidth = fragment.backToSearchLayout.getWidth();
            ValueAnimator animator = ValueAnimator.ofInt(fragment.searchEditText.getMeasuredWidth(), fragment.searchWidth - fragment.backToSearchWidth);
            animator.addUpdateListener(new SearchWidthUpdateListener(this));
            animator.setDuration(300);
            animator.start();
            // The header height is saved before its collapse starts so the cancel animation can
            // restore it.
            fragment.contactLayoutHeight = fragment.contactLayout.getHeight();
            animator = ValueAnimator.ofInt(fragment.contactLayout.getMeasuredHeight(), 0);
            animator.addUpdateListener(new SearchHeightUpdateListener(this));
            animator.setDuration(300);
            animator.start();
            fragment.searching = Boolean.valueOf(true);
        }
    }
}
