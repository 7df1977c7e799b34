/*
 * Declares the layout style choices; DEFAULT is the only constant.
 */
package app.style;

public enum LayoutStyle {
    DEFAULT
}
