/*
 * Scroll listener for ContactsFragment's list; only scroll-state changes matter, so onScroll does
 * nothing.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * Hides the soft keyboard of the search box once the contacts list starts scrolling.
 */
class ContactsScrollListener implements AbsListView.OnScrollListener {
    final ContactsFragment fragment;

    ContactsScrollListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling and flinging both count as non-idle; the null check skips a fragment
        // that is no longer attached, which has no activity to fetch the service from.
        if (scrollState != SCROLL_STATE_IDLE && fragment.getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
