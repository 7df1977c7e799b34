/*
 * Holds two global mutable boolean flags, both starting false.
 */
package black.caller.id.dialer.ios.iphone;

public class AppFlags {
    public static boolean firstFlag = false;
    public static boolean secondFlag = false;
}
