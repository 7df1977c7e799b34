/*
 * Callback for delivering a selected int value, passed as colorTypeInt.
 */
package black.caller.id.dialer.ios.iphone;

public interface OnValueSelectedListener {
    public void onValueSelected(int colorTypeInt);
}
