/*
 * Opens CreateSingleCallHistoryCSV for the report's contact. The report's phone number goes in the
 * intent extra "number".
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

/**
 * Opens the CSV export screen for this contact's number
 */
/*internal*/ class ExportCsvListener implements View.OnClickListener {
    final ReportForContactLog outer;

    ExportCsvListener(ReportForContactLog report) {
        this.outer = report;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(outer, CreateSingleCallHistoryCSV.class);
        intent.putExtra("number", outer.phoneNumber);
        outer.startActivity(intent);
    }
}
