/*
 * Empties the typed passcode. The text watcher then sees length 0 and does nothing.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class PasscodeClearClickListener implements View.OnClickListener {
    final Childlock activity;

    PasscodeClearClickListener(Childlock activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.passcodeTextView.setText("");
    }
}
