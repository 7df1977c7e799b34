// Stand-in for MPAndroidChart's AxisBase: an axis line's look, its grid lines and the formatter of its labels.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private boolean drawGridLines = true;
    private IAxisValueFormatter valueFormatter;

    public void setAxisLineColor(int color) { axisLineColor = color; }

    public int getAxisLineColor() { return axisLineColor; }

    public void setAxisLineWidth(float width) { axisLineWidth = width; }

    public float getAxisLineWidth() { return axisLineWidth; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }

    /** The formatter set, or one that prints the value with at most one decimal. */
    public IAxisValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            valueFormatter = new IAxisValueFormatter() {
                final DecimalFormat format = new DecimalFormat("#,##0.#");

                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return format.format(value);
                }
            };
        }
        return valueFormatter;
    }
}
