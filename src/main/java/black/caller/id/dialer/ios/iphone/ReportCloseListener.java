/*
 * Closes the report screen on click, then swaps the default exit transition for the hold and
 * myslideoutright animations. That call must come right after finish().
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

/*internal*/ class ReportCloseListener implements View.OnClickListener {
    final ReportForContactLog outer;

    ReportCloseListener(ReportForContactLog report) {
        this.outer = report;
    }

    @Override
    public void onClick(View view) {
        outer.finish();
        outer.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
