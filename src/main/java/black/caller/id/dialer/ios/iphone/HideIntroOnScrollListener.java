/*
 * Scroll listener for the call-log list that hides the fragment's intro layout on the first
 * scroll-state change. After that, the visibility check turns every later change into a no-op.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.widget.AbsListView;

class HideIntroOnScrollListener implements AbsListView.OnScrollListener{
    final CallLogFragment fragment;
    HideIntroOnScrollListener(CallLogFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (fragment.introLayout.getVisibility() == View.VISIBLE) {
            fragment.introLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
