/*
 * When an entry of the list dialog is tapped, copies it into the activity's account selection
 * view; item is the index into items.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;

class ItemSelectListener implements DialogInterface.OnClickListener {
    final ItemsDialogClickListener owner;
    final CharSequence[] items;

    ItemSelectListener(ItemsDialogClickListener ItemsDialogClickListener, CharSequence[] items) {
        owner = ItemsDialogClickListener;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {

        owner.activity.accountSelectView.setText(items[item]);

    }
}
