/*
 * On a tap, this listener copies the item list into an array and shows it in a styled AlertDialog.
 * ItemSelectListener handles the picked entry.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.AlertDialog;
import android.view.View;

import java.util.List;

// Shows a dialog listing the given items.
class ItemsDialogClickListener implements View.OnClickListener {
    final AddNewContactActivity activity;
    final List items;

    ItemsDialogClickListener(AddNewContactActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        // The raw List is copied into a CharSequence array. toArray throws ArrayStoreException if
        // an element is not a CharSequence.
        CharSequence[] cs = (CharSequence[]) items.toArray(new CharSequence[items.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        // ItemSelectListener gets the same array, so a chosen index maps back to its label.
        builder.setItems(cs, new ItemSelectListener(this, cs));
        AlertDialog alert = builder.show();
        alert.show();
    }
}
