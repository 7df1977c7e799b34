/*
 * Turns chart axis values into day/month labels. Each float value is cast to a long and read as
 * epoch milliseconds.
 */
package black.caller.id.dialer.ios.iphone;

import android.text.format.DateFormat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Formats axis values as dd/MM dates
 */
/*internal*/ class DateAxisFormatter implements IAxisValueFormatter {
    final ReportForContactLog outer;

    DateAxisFormatter(ReportForContactLog report) {
        this.outer = report;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast drops any fraction, and DateFormat uses the device time zone, so a value near
        // midnight can fall on a different day.
        CharSequence formatted = DateFormat.format("dd/MM", (long) value);
        return formatted.toString();
    }
}
