/*
 * Dialog button handler that closes the dialog, then opens the add-contact screen from the
 * call-history activity with the chosen number as the "number" extra.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.content.Intent;

class AddContactDialogClickListener3 implements DialogInterface.OnClickListener {
    final ViewAllCallHistory history;
    final String number;

    AddContactDialogClickListener3(ViewAllCallHistory history, String number) {
        this.history = history;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(history, AddNewContactActivity.class);
        // Concatenating with "" passes a String, and a null number arrives as the text "null".
        intent.putExtra("number", "" + number);
        history.startActivity(intent);
    }
}
