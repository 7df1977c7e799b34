/*
 * Holds the current theme, palette and layout style; both construction and reset() set all three
 * back to their DEFAULT values, and afterwards only the layout can be replaced.
 */
package app.style;

public final class StyleHolder {

    private Theme theme;
    private Palette palette;
    private LayoutStyle layout;

    public StyleHolder() {
        reset();
    }

    public void reset() {
        theme = Theme.DEFAULT;
        palette = Palette.DEFAULT;
        layout = LayoutStyle.DEFAULT;
    }

    public Palette getPalette() {
        return palette;
    }

    public LayoutStyle getLayout() {
        return layout;
    }

    public void setLayout(LayoutStyle layout) {
        this.layout = layout;
    }

    public Theme getTheme() {
        return theme;
    }

}
