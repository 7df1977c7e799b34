// Stand-in for MPAndroidChart's AxisBase: an axis line's look and the formatter of its labels.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    // The app styles the left and x axes; the right one keeps these: the app's divider grey, a hairline.
    private int axisLineColor = 0xFFD1D1D6;
    /**
     * The width starts at 0 here; the library's axis line starts 1 dp wide.
     */
    private float axisLineWidth;
    private IAxisValueFormatter valueFormatter;

    public void setAxisLineColor(int color) { axisLineColor = color; }

    public int getAxisLineColor() { return axisLineColor; }

    public void setAxisLineWidth(float width) { axisLineWidth = width; }

    public float getAxisLineWidth() { return axisLineWidth; }

    /** The app turns grid lines off on every axis, and the chart draws none. */
    public void setDrawGridLines(boolean enabled) { }

    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }

    /** The formatter set, or null. */
    public IAxisValueFormatter getValueFormatter() { return valueFormatter; }
}
