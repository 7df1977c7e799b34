/*
 * Hides an axis's labels: every value, whatever its number, is given the empty string, so the
 * chart draws the axis without text.
 */
package black.caller.id.dialer.ios.iphone;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/*internal*/ class EmptyAxisFormatter implements IAxisValueFormatter {
    final ReportForContactLog outer;

    EmptyAxisFormatter(ReportForContactLog report) {
        this.outer = report;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return "";
    }
}
