/*
 * Declares the colour palette choices; DEFAULT is the only constant.
 */
package app.style;

public enum Palette {
    DEFAULT
}
