/*
 * Handles the end-date pick for a per-number CSV export. It rejects a future date, stores the
 * chosen day in the activity's rangeCalendar and sets flagTwo. Once flagOne from the start-date
 * pick is also set, it starts exportCsv if the start is before the end.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

class EndDateSetListener2 implements DatePickerDialog.OnDateSetListener {

    final CreateSingleCallHistoryCSV activity;

    EndDateSetListener2(CreateSingleCallHistoryCSV csv) {
        this.activity = csv;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // A picked day keeps the current time of day, so picking today can land just after
        // todayCalendar; the day-of-month check lets that case through instead of calling it
        // future.
        if (calendar.getTime().after(activity.todayCalendar.getTime()) &&
                calendar.get(Calendar.DAY_OF_MONTH) != activity.todayCalendar.get(Calendar.DAY_OF_MONTH)){
            Toast.makeText(activity.getBaseContext(), "Date Can't Set in Future!", Toast.LENGTH_SHORT).show();
        }else {
            // Only year, month and day are set; rangeCalendar keeps whatever time of day it
            // already holds, and that time sets the inclusive upper bound of the export query.
            activity.rangeCalendar.set(Calendar.YEAR, year);
            activity.rangeCalendar.set(Calendar.MONTH, monthOfYear);
            activity.rangeCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            activity.flagTwo = true;
            // flagOne is set by StartDateSetListener2, so the export only starts after a start
            // date has been chosen.
            if (activity.flagOne && activity.flagTwo) {
                // Start must be strictly earlier than end. Otherwise a toast is shown and both
                // flags stay set, so picking another end date tries again.
                if (activity.selectedCalendar.getTime().before(activity.rangeCalendar.getTime())) {
                    try {
                        activity.exportCsv(); // export logs which are in this date range
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(activity.getBaseContext(), "End date must be grater than Start Date", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
