package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * @class InputActionClickListener
 * Listens for clicking action on input phone number field and shows the
 * field's popup menu.
 */

class InputActionClickListener implements View.OnClickListener {
    /**
     * Holds the row's label and input so the popup menu acts on the field that was clicked.
     */
    final AddNumberRowListener host;
    final TextView label;
    final EditText input;

    InputActionClickListener(AddNumberRowListener host, TextView label, EditText input) {
        this.host = host;
        this.label = label;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed as well, presumably as the popup's anchor.
        host.showFieldPopupMenu(label, input, view);
    }

}

// end class
