/*
 * Switches the main pager to page 4 with a smooth scroll and logs a Firebase click event labelled
 * "Settings" through the activity's tracker.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final Starting_Activity activity;

    SettingsClickListener(Starting_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.viewPager.setCurrentItem(4, true);
        Analytics.logFirebaseEvent(activity.getString(R.string.main_fragment_click), activity.getString(R.string.main_fragment_name), "Settings", activity.tracker);
    }
}
