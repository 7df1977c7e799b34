/*
 * Passes a click on to the report's chart spinner through performClick, so it opens as if it had
 * been tapped.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

/*internal*/ class StartDateClickListener implements View.OnClickListener {
    final ReportForContactLog outer;

    StartDateClickListener(ReportForContactLog report) {
        this.outer = report;
    }

    @Override
    public void onClick(View view) {
        outer.chartSpinner.performClick();
    }
}
