/*
 * Closes the lock detail screen on click and plays a slide-out-to-the-right animation while the
 * previous screen holds still.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {

    private final Lockdetail lockScreen;

    CloseClickListener2(Lockdetail lockScreen) {
        this.lockScreen = lockScreen;
    }

    @Override
    public void onClick(View view) {
        lockScreen.finish();
        lockScreen.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
