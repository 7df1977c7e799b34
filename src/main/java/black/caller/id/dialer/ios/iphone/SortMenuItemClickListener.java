/*
 * Applies a popup-menu choice: the label shows the item title, the owning activity's shared
 * selectedIndex goes up by one, and the input's tag becomes the title followed by the new count,
 * so the title "Home" with a count of 2 gives "Home3".
 */
package black.caller.id.dialer.ios.iphone;

import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

class SortMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final TextView label;
    final EditText input;
    final AddNumberRowListener parent;

    SortMenuItemClickListener(AddNumberRowListener parent, TextView label, EditText input) {
        this.label = label;
        this.input = input;
        this.parent = parent;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        label.setText(item.getTitle().toString());

        parent.activity.selectedIndex++;

        input.setTag(item.getTitle().toString() + parent.activity.selectedIndex);

        return true;

    }
}
