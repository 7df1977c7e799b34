/*
 * Makes any keyboard editor action, such as the done key, press the given button, so submitting
 * from the text field runs the same code as tapping it.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

class EditorActionClickListener implements TextView.OnEditorActionListener {
    final MembersActivity activity;
    final Button button;

    EditorActionClickListener(MembersActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        button.performClick();
        // Returning true marks the action as consumed, so the keyboard's default handling does not
        // also run.
        return true;
    }
}
