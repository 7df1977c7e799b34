/*
 * Passes a tap on the history screen's back control to the activity's own back handling, as if the
 * back key were pressed.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class HistoryBackClickListener implements View.OnClickListener {
    final ViewAllCallHistory history;

    HistoryBackClickListener(ViewAllCallHistory history) {
        this.history = history;
    }

    public void onClick(View v) {
        history.onBackPressed();
    }
}
