/*
 * Closes the Icon_Create activity on click, replacing the default transition with hold as the
 * enter animation and myslideoutright as the exit.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final Icon_Create activity;
    CancelClickListener2(Icon_Create activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
