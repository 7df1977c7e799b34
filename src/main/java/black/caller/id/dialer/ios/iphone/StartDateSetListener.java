/*
 * First step of the call-history export: it stores the picked start date in the activity's
 * selectedCalendar, marks it set with flagOne and opens the end-date picker, whose listener reads
 * both.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final CreateCallHistoryCSV activity;

    StartDateSetListener(CreateCallHistoryCSV activity) {
        this.activity = activity;
    }

    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, dayOfMonth);
        // Same future check as for the end date: a date after now is refused unless its day of the
        // month equals today's.
        if (calendar.getTime().after(this.activity.todayCalendar.getTime())) {
            if (calendar.get(Calendar.DATE) != this.activity.todayCalendar.get(Calendar.DATE)) {
                Toast.makeText(this.activity.getBaseContext(), "Date Can't Set in Future!", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Only year, month and day change, so selectedCalendar keeps its earlier time of day.
        this.activity.selectedCalendar.set(Calendar.YEAR, year);
        this.activity.selectedCalendar.set(Calendar.MONTH, month);
        this.activity.selectedCalendar.set(Calendar.DATE, dayOfMonth);
        this.activity.flagOne = true;
        this.activity.showEndDatePicker();
    }
}
