/*
 * Passes a click on to the report's unit spinner through performClick, so the spinner reacts as if
 * the user had tapped it.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

/*internal*/ class EndDateClickListener implements View.OnClickListener {
    final ReportForContactLog outer;

    EndDateClickListener(ReportForContactLog report) {
        this.outer = report;
    }

    @Override
    public void onClick(View view) {
        outer.unitSpinner.performClick();
    }
}
