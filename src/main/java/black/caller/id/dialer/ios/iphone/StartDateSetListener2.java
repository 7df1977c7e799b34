/*
 * Handles the start-date pick for a per-number CSV export. It rejects a date in the future, stores
 * the chosen day in the activity's selectedCalendar, sets flagOne and then calls showEndDatePicker
 * so the end date is chosen next.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

class StartDateSetListener2 implements DatePickerDialog.OnDateSetListener {

    final CreateSingleCallHistoryCSV activity;

    StartDateSetListener2(CreateSingleCallHistoryCSV csv) {
        this.activity = csv;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Same future test as the end-date listener: today's date passes even though it carries
        // the current time of day.
        if (calendar.getTime().after(activity.todayCalendar.getTime()) &&
                calendar.get(Calendar.DAY_OF_MONTH) != activity.todayCalendar.get(Calendar.DAY_OF_MONTH)){
            Toast.makeText(activity.getBaseContext(), "Date Can't Set in Future!", Toast.LENGTH_SHORT).show();
        }else {
            // Only the date fields change; selectedCalendar keeps its existing time of day, and
            // that time is the lower bound of the export query.
            activity.selectedCalendar.set(Calendar.YEAR, year);
            activity.selectedCalendar.set(Calendar.MONTH, monthOfYear);
            activity.selectedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // EndDateSetListener2 checks this flag before starting an export.
            activity.flagOne = true;
            activity.showEndDatePicker();
        }
    }
}
