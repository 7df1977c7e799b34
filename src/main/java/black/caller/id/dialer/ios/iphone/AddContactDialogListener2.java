/*
 * Opens the add-contact screen from a dialog button. The dialog is closed first, then
 * AddNewContactActivity starts with the captured number in the "number" extra.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.content.Intent;

class AddContactDialogListener2 implements DialogInterface.OnClickListener {
    final CallLogFragment fragment;
    final String number;

    AddContactDialogListener2(CallLogFragment fragment, String number) {
        this.fragment = fragment;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent in = new Intent(fragment.getActivity(), AddNewContactActivity.class);
        // Concatenating with "" turns a null number into the text "null" rather than passing null.
        in.putExtra("number", number + "");
        fragment.startActivity(in);
    }
}
