/*
 * Takes the start date chosen in the picker and checks it against the report's "now". It stores
 * the date in startDate, shows it as "Date : dd/MM/yyyy", sets dataLoaded and then opens the
 * end-date picker. A future date only gets a toast.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

/*internal*/ class StartDatePickedListener implements DatePickerDialog.OnDateSetListener {
    final ReportForContactLog outer;

    StartDatePickedListener(ReportForContactLog report) {
        this.outer = report;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        Calendar picked = Calendar.getInstance();
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; the time of day stays as
        // Calendar.getInstance set it, so today needs the extra check below.
        picked.set(1, year);
        picked.set(2, month);
        picked.set(5, day);
        // today is allowed even though its time of day lies after "now"
        if (!picked.getTime().after(outer.now.getTime())
                || (picked.get(1) == outer.now.get(1) && picked.get(6) == outer.now.get(6))) {
            outer.startDate.set(1, year);
            outer.startDate.set(2, month);
            outer.startDate.set(5, day);
            TextView dateView = outer.firstDateText;
            StringBuilder builder = (new StringBuilder()).append("Date : ");
            CharSequence formatted = DateFormat.format("dd/MM/yyyy", outer.startDate);
            dateView.setText(builder.append(formatted.toString()).toString());
            // dataLoaded lets DateRangeClickListener redraw. The end picker opens only after the
            // start is accepted, so start comes first.
            outer.dataLoaded = true;
            outer.showEndDatePicker();
        } else {
            Toast.makeText(outer.getBaseContext(), "Date Can't Set in Future!", Toast.LENGTH_SHORT).show();
        }

    }
}
