// Stand-in for MPAndroidChart's ComponentBase: what every chart component shares (its text colour).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    /**
     * The text colour starts at 0 here; the library's starts black.
     */
    private int textColor;

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
