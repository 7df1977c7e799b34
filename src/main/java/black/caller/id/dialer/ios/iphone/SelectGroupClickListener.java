package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.widget.TextView;

/**
 * Opens the group picker, which writes the chosen title into the added group row.
 */
class SelectGroupClickListener implements View.OnClickListener {
    final PopupShowClickListener owner;
    final TextView textView;

    SelectGroupClickListener(PopupShowClickListener owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // The row's own TextView goes to the picker, so the chosen title lands in this row and not
        // in another one.
        owner.activity.showGroupPicker(textView);
    }
}
