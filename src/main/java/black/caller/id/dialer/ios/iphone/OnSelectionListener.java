package black.caller.id.dialer.ios.iphone;

/**
 * Single-method callback that receives an int position.
 */
public interface OnSelectionListener {
    void onSelected(int position);
}
