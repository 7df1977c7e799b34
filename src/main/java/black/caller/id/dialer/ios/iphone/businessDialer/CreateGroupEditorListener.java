/*
 * Turns any editor action in the group-name field, such as pressing enter or done, into a click on
 * the create button, so both paths run the same CreateGroupButtonListener logic.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

/**
 * Listener for editor actions after inserting name in the create group dialog
 */

class CreateGroupEditorListener implements TextView.OnEditorActionListener {
    final GroupListFragment fragment;
    final Button createButton;

    CreateGroupEditorListener(GroupListFragment fragment, Button createButton) {
        this.fragment = fragment;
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
