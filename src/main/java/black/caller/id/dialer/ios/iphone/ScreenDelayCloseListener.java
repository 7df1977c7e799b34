/*
 * Closes the screen-delay activity on click, then swaps the default exit transition for the hold
 * and myslideoutright animations. That call must come right after finish().
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

/*internal*/ class ScreenDelayCloseListener implements View.OnClickListener {
    final ScreenDelayActivity outer;

    ScreenDelayCloseListener(ScreenDelayActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onClick(View view) {
        outer.finish();
        outer.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
