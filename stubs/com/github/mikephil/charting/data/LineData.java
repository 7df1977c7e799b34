// Stand-in for MPAndroidChart's LineData: the data sets of a line chart and their value ranges.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;
    /**
     * This starts false here; in the library, data sets highlight by default, so it reads true.
     */
    private boolean highlightEnabled;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<LineDataSet> getDataSets() { return dataSets; }

    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }

    public boolean isHighlightEnabled() { return highlightEnabled; }

    public int getEntryCount() {
        int count = 0;
        for (LineDataSet set : dataSets) count += set.getEntries().size();
        return count;
    }

    /** {xMin, xMax, yMin, yMax} over all entries; call only when there is an entry. */
    public float[] getBounds() {
        float[] b = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (LineDataSet set : dataSets) {
            for (Entry e : set.getEntries()) {
                b[0] = Math.min(b[0], e.getX());
                b[1] = Math.max(b[1], e.getX());
                b[2] = Math.min(b[2], e.getY());
                b[3] = Math.max(b[3], e.getY());
            }
        }
        return b;
    }
}
