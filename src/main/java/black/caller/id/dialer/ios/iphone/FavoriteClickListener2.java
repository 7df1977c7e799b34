/*
 * Switches the main pager to page 0 with a smooth scroll and logs a Firebase click event labelled
 * "Favorite" through the activity's tracker.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class FavoriteClickListener2 implements View.OnClickListener {
    final Starting_Activity activity;

    FavoriteClickListener2(Starting_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.viewPager.setCurrentItem(0, true);
        Analytics.logFirebaseEvent(activity.getString(R.string.main_fragment_click), activity.getString(R.string.main_fragment_name), "Favorite", activity.tracker);
    }
}
