/*
 * Closes the transition-effect chooser, then replaces its exit animation with a hold on the
 * incoming screen and a slide out to the right.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.view.View.OnClickListener;

class CloseTransitionEffectClickListener implements OnClickListener {
    final SelectTransitionEffect activity;

    CloseTransitionEffectClickListener(SelectTransitionEffect activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.hold,
                R.anim.myslideoutright);
    }
}
