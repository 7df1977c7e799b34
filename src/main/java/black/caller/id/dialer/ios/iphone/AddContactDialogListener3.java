/*
 * Closes the dialog, then opens the add-contact screen with the stored number as the "number"
 * extra; a null number arrives as the text "null".
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.content.Intent;

class AddContactDialogListener3 implements DialogInterface.OnClickListener {

    final CallLogFragment2 fragment;
    final String number;

    AddContactDialogListener3(CallLogFragment2 fragment, String number) {
        this.fragment = fragment;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

        Intent i = new Intent(fragment.getActivity(), AddNewContactActivity.class);
        i.putExtra("number", ""+number);
        fragment.startActivity(i);
    }
}
