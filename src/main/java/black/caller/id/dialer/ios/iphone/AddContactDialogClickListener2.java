/*
 * Dismisses the dialog on a button press and opens AddNewContactActivity, passing the number under
 * the "number" extra.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.content.Intent;

class AddContactDialogClickListener2 implements DialogInterface.OnClickListener {
    final CallLogFragment3 fragment;
    final String number;

    AddContactDialogClickListener2(CallLogFragment3 fragment, String number) {
        this.fragment = fragment;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        Intent intent = new Intent(this.fragment.getActivity(), AddNewContactActivity.class);
        // Concatenating with "" always gives a String, so a null number arrives as the text "null"
        // rather than as a missing extra.
        intent.putExtra("number", "" + this.number);
        this.fragment.startActivity(intent);
    }
}
