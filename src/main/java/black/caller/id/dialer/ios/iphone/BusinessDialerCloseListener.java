/*
 * Closes the business dialer screen on tap; the transition override comes after finish() so it
 * applies to this closing transition.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class BusinessDialerCloseListener implements View.OnClickListener {
    final BusinessDialer dialer;

    BusinessDialerCloseListener(BusinessDialer dialer) {
        this.dialer = dialer;
    }

    @Override
    public void onClick(View v) {
        dialer.finish();
        dialer.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
