/*
 * Dialog button handler that only dismisses the dialog. The adapter reference it stores is not
 * used in onClick.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
   final RecentCallsAdapter parent;

   DismissDialogListener(RecentCallsAdapter parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
