/*
 * Takes the end date chosen in the picker and checks it against the report's "now". It stores the
 * date in the report's endDate and shows it as " to dd/MM/yyyy". It then sets chartReady and taps
 * the submit button in code. A future date only gets a toast and leaves endDate unchanged.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

/*internal*/ class EndDatePickedListener implements DatePickerDialog.OnDateSetListener {
    final ReportForContactLog outer;

    EndDatePickedListener(ReportForContactLog report) {
        this.outer = report;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        Calendar picked = Calendar.getInstance();
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; the time of day stays as
        // Calendar.getInstance set it, which is why today needs the extra check below.
        picked.set(1, year);
        picked.set(2, month);
        picked.set(5, day);
        // today is allowed even though its time of day lies after "now"
        if (!picked.getTime().after(outer.now.getTime())
                || (picked.get(1) == outer.now.get(1) && picked.get(6) == outer.now.get(6))) {
            // Only year, month and day are overwritten, so endDate keeps whatever time of day it
            // already had.
            outer.endDate.set(1, year);
            outer.endDate.set(2, month);
            outer.endDate.set(5, day);
            TextView dateView = outer.secondDateText;
            StringBuilder builder = (new StringBuilder()).append(" to ");
            CharSequence formatted = DateFormat.format("dd/MM/yyyy", outer.endDate);
            dateView.setText(builder.append(formatted.toString()).toString());
            // chartReady is one of the two flags that DateRangeClickListener needs before it
            // redraws, so it must be set before the simulated click.
            outer.chartReady = true;
            outer.submitButton.performClick();
        } else {
            Toast.makeText(outer.getBaseContext(), "Date Can't Set in Future!", Toast.LENGTH_SHORT).show();
        }

    }
}
