// Stand-in for MPAndroidChart's LineDataSet: a labelled list of entries and how its line is drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    /** Without a mode the line runs straight from point to point. */
    public enum Mode { CUBIC_BEZIER }

    private final List<Entry> entries;
    private final String label;
    private Mode mode;
    private int color, circleColor;
    /**
     * Both start at 0 here; in the library, the circle radius starts at 8 dp and the line width at
     * 2.5 dp.
     */
    private float circleRadius, lineWidth;
    // The hourly report leaves the values on.
    private boolean drawValues = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() { return entries; }

    public String getLabel() { return label; }

    public void setMode(Mode mode) { this.mode = mode; }

    public Mode getMode() { return mode; }

    public void setColor(int color) { this.color = color; }

    public int getColor() { return color; }

    public void setCircleColor(int color) { circleColor = color; }

    public int getCircleColor() { return circleColor; }

    /** Radius in dp. */
    public void setCircleRadius(float radius) { circleRadius = radius; }

    public float getCircleRadius() { return circleRadius; }

    /** Width in dp. */
    public void setLineWidth(float width) { lineWidth = width; }

    public float getLineWidth() { return lineWidth; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public boolean isDrawValuesEnabled() { return drawValues; }
}
