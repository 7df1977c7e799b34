// Stand-in for MPAndroidChart's XAxis: the horizontal axis, drawn at the bottom of the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * Only BOTTOM exists here; the library also has TOP, BOTH_SIDED and the INSIDE positions.
     */
    public enum XAxisPosition { BOTTOM }

    /** The app puts it at the bottom, where the chart draws it. */
    public void setPosition(XAxisPosition position) { }
}
