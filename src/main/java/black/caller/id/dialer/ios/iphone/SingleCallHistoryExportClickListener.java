/*
 * Click handler on the single-number call-history screen that begins an export by opening that
 * activity's start-date picker.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class SingleCallHistoryExportClickListener implements View.OnClickListener {
    final CreateSingleCallHistoryCSV activity;

    SingleCallHistoryExportClickListener(CreateSingleCallHistoryCSV activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showStartDatePicker();
    }
}
