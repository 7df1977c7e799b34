/*
 * Turns a click into a long click on the history screen's backText view, which runs whatever
 * long-click handling that view has.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class HistoryLongClickListener implements View.OnClickListener {
    final ViewAllCallHistory history;

    HistoryLongClickListener(ViewAllCallHistory history) {
        this.history = history;
    }

    public void onClick(View v) {
        history.backText.performLongClick();
    }
}
