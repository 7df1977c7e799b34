/*
 * Shows a popup menu anchored to the clicked view, with AddNewContactActivity as its context and
 * items from popup_for_add_contact_field. Item clicks go to PopupMenuItemClickListener, which gets
 * this listener as its back-reference.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.widget.PopupMenu;

class AskForNumberClickListener implements View.OnClickListener {
    final AddNewContactActivity activity;
    AskForNumberClickListener(AddNewContactActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    		PopupMenu askForNumber = new PopupMenu(activity, view);
    		askForNumber.getMenuInflater().inflate(R.menu.popup_for_add_contact_field, askForNumber.getMenu());
    		askForNumber.setOnMenuItemClickListener(new PopupMenuItemClickListener(this));
    		askForNumber.show();
    }
    
}
