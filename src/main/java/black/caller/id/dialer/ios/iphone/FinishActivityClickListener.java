package black.caller.id.dialer.ios.iphone;

import android.view.View;

/**
 * @class FinishActivityClickListener
 * Listens for a click on the back button on the action bar.
 */

class FinishActivityClickListener implements View.OnClickListener {
    final DualSimSetupActivity host;

    FinishActivityClickListener(DualSimSetupActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // The transition is set right after finish so the exit plays as a slide out to the right.
        host.finish();
        host.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}

//end class
