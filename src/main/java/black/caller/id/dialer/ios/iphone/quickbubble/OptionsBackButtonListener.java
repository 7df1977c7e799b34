/*
 * Back button handler on the options screen, which passes the click to the activity's back
 * handling.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.view.View;

class OptionsBackButtonListener implements View.OnClickListener {
    final OptionsActivity activity;

    OptionsBackButtonListener(OptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
