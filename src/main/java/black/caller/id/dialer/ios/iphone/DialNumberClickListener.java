/*
 * Click handler that opens a Viber message to the detail activity's contactNumber. It builds a new
 * AppLauncher on each tap and reads the field's value at click time.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

import black.caller.id.dialer.ios.iphone.util.AppLauncher;

class DialNumberClickListener implements View.OnClickListener {
    final CalllogDetailActivity activity;

    DialNumberClickListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppLauncher m = new AppLauncher(activity);
        m.openViberMessage(activity.contactNumber);

    }
}
