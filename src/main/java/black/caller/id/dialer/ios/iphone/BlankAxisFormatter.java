package black.caller.id.dialer.ios.iphone;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * This class gives a blank label for every axis value
 */
/*internal*/ class BlankAxisFormatter implements IAxisValueFormatter {
    final ReportForContactLog outer;

    BlankAxisFormatter(ReportForContactLog report) {
        this.outer = report;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Returns an empty label for every value, so the axis shows no text.
        return "";
    }
}
