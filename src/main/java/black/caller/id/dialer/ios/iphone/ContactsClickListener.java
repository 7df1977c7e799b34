/*
 * Switches the main pager to page 2 with a smooth scroll and logs a Firebase click event labelled
 * "Contacts" through the activity's tracker.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class ContactsClickListener implements View.OnClickListener {
    final Starting_Activity activity;

    ContactsClickListener(Starting_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.viewPager.setCurrentItem(2, true);
        Analytics.logFirebaseEvent(activity.getString(R.string.main_fragment_click), activity.getString(R.string.main_fragment_name), "Contacts", activity.tracker);
    }
}
