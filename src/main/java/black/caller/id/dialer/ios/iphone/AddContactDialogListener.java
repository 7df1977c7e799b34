/*
 * Dialog button handler that closes the dialog and opens the add-contact screen from the adapter's
 * activity, passing the clicked number as the "number" extra.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.content.Intent;

class AddContactDialogListener implements DialogInterface.OnClickListener {
   final RecentCallsAdapter parent;
   final String number;

   AddContactDialogListener(RecentCallsAdapter parent, String number) {
      this.parent = parent;
      this.number = number;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      Intent intent = new Intent(this.parent.activity, AddNewContactActivity.class);
      // Concatenating with "" sends a null number as the text "null" instead of a null extra.
      intent.putExtra("number", "" + this.number);
      this.parent.activity.startActivity(intent);
   }
}
