/*
 * Click handler for the call-history export screen that runs the activity's back navigation, the
 * same as pressing the system back key.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class CallHistoryBackClickListener implements View.OnClickListener {
    final CreateCallHistoryCSV activity;

    CallHistoryBackClickListener(CreateCallHistoryCSV activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
