/*
 * Second step of the call-history export: it takes the end date, rejects future dates and ranges
 * that do not end after the start, and starts the export once both dates are set.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final CreateCallHistoryCSV activity;

    EndDateSetListener(CreateCallHistoryCSV activity) {
        this.activity = activity;
    }

    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, dayOfMonth);
        // calendar keeps the current time of day, so today itself can fall after todayCalendar;
        // the day-of-month check lets such a date through while other later dates are refused.
        if (calendar.getTime().after(this.activity.todayCalendar.getTime())) {
            if (calendar.get(Calendar.DATE) != this.activity.todayCalendar.get(Calendar.DATE)) {
                Toast.makeText(this.activity.getBaseContext(), "Date Can't Set in Future!", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        this.activity.rangeCalendar.set(Calendar.YEAR, year);
        this.activity.rangeCalendar.set(Calendar.MONTH, month);
        this.activity.rangeCalendar.set(Calendar.DATE, dayOfMonth);
        this.activity.flagTwo = true;
        if (this.activity.flagOne && this.activity.flagTwo) {
            // The end must be strictly after the start, and equal instants are refused; each
            // calendar keeps its own time of day, since only year, month and day were set.
            if (!this.activity.selectedCalendar.getTime().before(this.activity.rangeCalendar.getTime())) {
                Toast.makeText(this.activity.getBaseContext(), "End date must be grater than Start Date", Toast.LENGTH_SHORT).show();
                return;
            }

            // Errors from the export are printed and dropped, so the picker closes without any
            // message.
            try {
                activity.exportCsv();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
