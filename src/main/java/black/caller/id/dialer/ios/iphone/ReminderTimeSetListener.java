/*
 * Receives the picked time, stores hour and minute on the fragment, and applies them to the
 * calendar from the date step. It calls setReminder only when the result is not earlier than the
 * moment the flow started.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

class ReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final ReminderDateSetListener owner;
    final Calendar calendar;

    ReminderTimeSetListener(ReminderDateSetListener reminderDateSetListener, Calendar d) {
        owner = reminderDateSetListener;
        calendar = d;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        owner.owner.fragment.reminderHour = hourOfDay;
        owner.owner.fragment.reminderMinute = minute;
        // Seconds and milliseconds remain from when the date was picked, so choosing today at the
        // current minute yields a moment slightly after the start and passes.
        calendar.set(Calendar.MINUTE, owner.owner.fragment.reminderMinute);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        Date dt3 = calendar.getTime();
        if (!dt3.before(owner.time)) {
            owner.owner.fragment.setReminder();
        } else {
            Toast.makeText(owner.owner.fragment.getActivity(), "Reminder Can't Set in Past!", Toast.LENGTH_SHORT).show();
        }
    }
}
