/*
 * Turns any editor action in the rename dialog's name field into a click on its OK button, so
 * enter and a tap both reach GroupNameConfirmListener.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

/**
 * Listener for editor actions after inserting name in the rename dialog
 */

class RenameGroupEditorListener implements TextView.OnEditorActionListener {
    final GroupCursorAdapter adapter;
    final Button createButton;

    RenameGroupEditorListener(GroupCursorAdapter adapter, Button createButton) {
        this.adapter = adapter;
        this.createButton = createButton;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        createButton.performClick();
        // Returning true marks the action as handled, so the default editor behaviour does not
        // also run.
        return true;
    }
}
