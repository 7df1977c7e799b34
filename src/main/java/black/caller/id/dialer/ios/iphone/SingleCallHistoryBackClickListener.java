/*
 * Click handler for the single-number call-history screen that runs the activity's back
 * navigation, as the system back key does.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class SingleCallHistoryBackClickListener implements View.OnClickListener {
    final CreateSingleCallHistoryCSV activity;

    SingleCallHistoryBackClickListener(CreateSingleCallHistoryCSV activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
