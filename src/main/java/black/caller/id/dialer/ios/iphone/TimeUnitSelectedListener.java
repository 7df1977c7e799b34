/*
 * Handles the duration-unit spinner: position 0 is "minutes" and position 1 is "seconds". When the
 * unit changes, the listener stores it on the report, applies the currently selected date preset
 * again and invalidates the line chart so it redraws.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/*internal*/ class TimeUnitSelectedListener implements AdapterView.OnItemSelectedListener {
    final ReportForContactLog outer;

    TimeUnitSelectedListener(ReportForContactLog report) {
        this.outer = report;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TextView selectedText = (TextView) parent.getChildAt(0);
        selectedText.setTextColor(outer.themeResolver.getColorByName("common_text_color", outer.resources));
        // Positions other than 0 and 1 only recolour the text.
        switch (position) {
            case 0:
                // Picking the unit already in use does nothing, so the chart is not rebuilt.
                if (!outer.durationUnit.equals("minutes")) {
                    outer.durationUnit = "minutes";
                    // The preset comes from chartSpinner's current position, so the date range
                    // stays the same and only the unit changes.
                    outer.applyDatePreset(outer.chartSpinner.getSelectedItemPosition());
                    outer.lineChart.invalidate();
                    break;
                }
                break;
            case 1:
                if (!outer.durationUnit.equals("seconds")) {
                    outer.durationUnit = "seconds";
                    outer.applyDatePreset(outer.chartSpinner.getSelectedItemPosition());
                    outer.lineChart.invalidate();
                }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
