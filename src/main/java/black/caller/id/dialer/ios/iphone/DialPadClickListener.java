/*
 * Switches the main pager to page 3 with a smooth scroll and logs a Firebase click event labelled
 * "DialPad" through the activity's tracker.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class DialPadClickListener implements View.OnClickListener {
    final Starting_Activity activity;

    DialPadClickListener(Starting_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.viewPager.setCurrentItem(3, true);
        Analytics.logFirebaseEvent(activity.getString(R.string.main_fragment_click), activity.getString(R.string.main_fragment_name), "DialPad", activity.tracker);
    }
}
