/*
 * Forwards each alpha value reported by UnlockBar to the given LinearLayout unchanged, so the
 * layout fades in step with the bar.
 */
package black.caller.id.dialer.ios.iphone;

import android.widget.LinearLayout;

class UnlockAlphaListener implements UnlockBar.OnAlphaChangeListener {
    final IncomingCallerScreen screen;
    final LinearLayout layout;
    UnlockAlphaListener(IncomingCallerScreen screen, LinearLayout layout){
        this.screen = screen;
        this.layout = layout;
    }

    @Override
    public void onAlphaChanged(float alpha) {
        this.layout.setAlpha(alpha);
    }
}
