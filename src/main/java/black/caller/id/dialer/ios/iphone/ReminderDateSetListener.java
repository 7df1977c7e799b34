/*
 * Receives the date picked for a reminder and stores year, month and day on the fragment. It then
 * opens a 12-hour time picker preset to the hour and minute captured when the flow began. A date
 * earlier than that starting moment only shows a toast.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

class ReminderDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ReminderClickListener owner;
    final Date time;
    final int hour;
    final int minute;

    ReminderDateSetListener(ReminderClickListener reminderClickListener, Date d, int mHour, int mMins) {
        owner = reminderClickListener;
        time = d;
        hour = mHour;
        minute = mMins;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        owner.fragment.reminderYear = year;
        owner.fragment.reminderMonth = monthOfYear;
        owner.fragment.reminderDay = dayOfMonth;
        // A fresh Calendar keeps the current time of day, so picking today gives a moment just
        // after time and passes the check, while picking yesterday fails it.
        Calendar d = Calendar.getInstance();
        d.set(Calendar.YEAR, owner.fragment.reminderYear);
        d.set(Calendar.MONTH, owner.fragment.reminderMonth);
        d.set(Calendar.DATE, owner.fragment.reminderDay);
        Date d1 = d.getTime();
        if (!d1.before(time)) {
            TimePickerDialog timePickerDialog = new TimePickerDialog(owner.fragment.getActivity(),
                    new ReminderTimeSetListener(this, d), hour, minute, false);
            timePickerDialog.show();

        } else {
            Toast.makeText(owner.fragment.getActivity(), "Reminder Can't Set in Past!", Toast.LENGTH_SHORT).show();
        }
    }
}
