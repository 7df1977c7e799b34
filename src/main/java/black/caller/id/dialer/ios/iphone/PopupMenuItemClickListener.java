/*
 * Handles a selection in a popup menu for an AskForNumberClickListener, whose activity field gives
 * access to the label.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Copies the chosen menu title into the activity's number label (takeNumberView).
 */
class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final AskForNumberClickListener fragment;

    PopupMenuItemClickListener(AskForNumberClickListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        this.fragment.activity.takeNumberView.setText(item.getTitle().toString());
        // Returning true reports the click as handled, so the menu does no further processing.
        return true;
    }
}
