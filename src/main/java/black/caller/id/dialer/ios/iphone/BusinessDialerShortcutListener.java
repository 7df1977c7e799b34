/*
 * On tap, logs an analytics event for the business dialer shortcut action, then asks the dialer to
 * add a home-screen shortcut with a label, a drawable resource id and a bitmap taken from the
 * dialer's theme helper.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class BusinessDialerShortcutListener implements View.OnClickListener {
    final BusinessDialer dialer;

    BusinessDialerShortcutListener(BusinessDialer dialer) {
        this.dialer = dialer;
    }

    @Override
    public void onClick(View v) {
        Analytics.logFirebaseEvent(
                dialer.getString(R.string.business_dialer),
                dialer.getString(R.string.business_dialer_activity),
                "shortcut",
                Starting_Activity.tracker
        );
        dialer.addHomeShortcut(
                "Business Dialer",
                R.drawable.business_dialer_icon,
                dialer.themeHelper.getBitmapByName("business_dialer_icon", dialer.resources)
        );
    }
}
