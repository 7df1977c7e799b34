/*
 * Click handler that forwards each tap to the detail activity's no-argument dialNumber, adding no
 * logic of its own.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class DetailActionClickListener implements View.OnClickListener {
    final CalllogDetailActivity activity;

    DetailActionClickListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialNumber();
    }
}
