/*
 * Close handler on the options screen, which ends the screen through the activity's back handling.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.view.View;

class OptionsCloseListener implements View.OnClickListener {
    final OptionsActivity activity;

    OptionsCloseListener(OptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
