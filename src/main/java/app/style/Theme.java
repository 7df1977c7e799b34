/*
 * Declares the theme choices; DEFAULT is the only constant.
 */
package app.style;

public enum Theme {
    DEFAULT
}
