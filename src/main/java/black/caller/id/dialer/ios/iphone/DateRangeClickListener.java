/*
 * Redraws the daily chart for the chosen start and end dates once a new date has been picked. It
 * checks and clears the two flags that the date-picked listeners set, and refuses a start that is
 * not before the end.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.widget.Toast;

/*internal*/ class DateRangeClickListener implements View.OnClickListener {
    final ReportForContactLog outer;

    DateRangeClickListener(ReportForContactLog report) {
        this.outer = report;
    }

    @Override
    public void onClick(View view) {
        // Only runs if a start or end date was set since the last redraw; both flags are cleared
        // at once, so a second click does nothing until another date is picked.
        if (outer.dataLoaded || outer.chartReady) {
            outer.dataLoaded = false;
            outer.chartReady = false;
            // Equal start and end dates fail this strict check and take the error branch.
            if (outer.startDate.getTime().before(outer.endDate.getTime())) {
                // Calendar field 6 is DAY_OF_YEAR, so the stored start moves back one day, e.g.
                // 10/05 becomes 09/05, before the chart is drawn.
                outer.startDate.add(6, -1);
                outer.drawDailyChart(outer.startDate, outer.endDate);
                outer.firstDateText.setVisibility(View.VISIBLE);
                outer.secondDateText.setVisibility(View.VISIBLE);
            } else {
                outer.firstDateText.setText("");
                outer.secondDateText.setText("");
                Toast.makeText(outer.getBaseContext(), "Select End date grater than Start Date", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
