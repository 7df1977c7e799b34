package black.caller.id.dialer.ios.iphone;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

/**
 * Writes the picked date as day/month/year into the title text
 */
/*internal*/ class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    final DatePickerClickListener outer;

    DatePickedListener(DatePickerClickListener clickListener) {
        this.outer = clickListener;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        TextView titleView = outer.activity.dobView;
        // The picker's month is zero-based, so one is added: January appears as 1.
        StringBuilder builder = (new StringBuilder()).append("").append(day).append("/").append(month + 1).append("/").append(year);
        titleView.setText(builder.toString());
    }
}
