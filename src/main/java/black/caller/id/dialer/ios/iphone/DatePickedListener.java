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
        // The month is written exactly as the picker passes it, which is zero-based, so January
        // appears as 0.
        StringBuilder builder = (new StringBuilder()).append("").append(day).append("/").append(month).append("/").append(year);
        titleView.setText(builder.toString());
    }
}
