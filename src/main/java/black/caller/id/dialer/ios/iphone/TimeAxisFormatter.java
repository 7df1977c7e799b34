/*
 * Formats chart axis values as 24-hour HH:mm in the device time zone, reading each value as epoch
 * milliseconds.
 */
package black.caller.id.dialer.ios.iphone;

import android.text.format.DateFormat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Formats axis values as HH:mm times, zero as "00:00"
 */
/*internal*/ class TimeAxisFormatter implements IAxisValueFormatter {
    final ReportForContactLog outer;

    TimeAxisFormatter(ReportForContactLog report) {
        this.outer = report;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Zero is printed as "00:00" directly. Formatting 0 ms would give local midnight of the
        // epoch, e.g. "05:30" in UTC+5:30.
        if ((long) value != 0L) {
            CharSequence formatted = DateFormat.format("HH:mm", (long) value);
            return formatted.toString();
        } else {
            return "00:00";
        }
    }
}
