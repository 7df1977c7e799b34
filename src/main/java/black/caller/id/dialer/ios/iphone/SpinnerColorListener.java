/*
 * When a date preset is picked in the report's spinner, the shown text is set to the theme's
 * common_text_color and the position is passed to applyDatePreset.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Recolors the selected spinner text and applies the chosen date preset
 */
/*internal*/ class SpinnerColorListener implements AdapterView.OnItemSelectedListener {
    final ReportForContactLog outer;

    SpinnerColorListener(ReportForContactLog report) {
        this.outer = report;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Child 0 is the view the closed spinner shows, so only the visible selected text is
        // recoloured.
        TextView selectedText = (TextView) parent.getChildAt(0);
        selectedText.setTextColor(outer.themeResolver.getColorByName("common_text_color", outer.resources));
        outer.applyDatePreset(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
