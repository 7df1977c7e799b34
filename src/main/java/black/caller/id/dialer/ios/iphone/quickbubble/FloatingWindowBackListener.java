/*
 * Click handler that closes the floating note window by passing every click to its back handling.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.view.View;

class FloatingWindowBackListener implements View.OnClickListener {
    final FloatingWindow window;

    FloatingWindowBackListener(FloatingWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        this.window.onBackPressed();
    }
}
