/*
 * Click handler that begins the export flow on the call-history screen by opening the start-date
 * picker; the end date and the export follow from it.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class CallHistoryExportClickListener implements View.OnClickListener {
    final CreateCallHistoryCSV activity;

    CallHistoryExportClickListener(CreateCallHistoryCSV activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showStartDatePicker();
    }
}
