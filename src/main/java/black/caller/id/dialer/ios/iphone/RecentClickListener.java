/*
 * Switches the main pager to page 1 with a smooth scroll and logs a Firebase click event labelled
 * "Recent" through the activity's tracker.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class RecentClickListener implements View.OnClickListener {
    final Starting_Activity activity;

    RecentClickListener(Starting_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.viewPager.setCurrentItem(1, true);
        Analytics.logFirebaseEvent(activity.getString(R.string.main_fragment_click), activity.getString(R.string.main_fragment_name), "Recent", activity.tracker);
    }
}
