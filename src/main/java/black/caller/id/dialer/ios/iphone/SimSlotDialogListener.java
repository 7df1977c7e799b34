/*
 * SIM chooser dialog handler. It writes the chosen item index onto the prepared intent as the SIM
 * slot, through SimSlotHelper's phone-account extra and two slot extras, then starts the intent
 * from the adapter's activity.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.content.Intent;

class SimSlotDialogListener implements DialogInterface.OnClickListener {
   final RecentCallsAdapter parent;
   final Intent intent;

   SimSlotDialogListener(RecentCallsAdapter parent, Intent intent) {
      this.parent = parent;
      this.intent = intent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      SimSlotHelper simSlotHelper = new SimSlotHelper();
      // The value "which" is the tapped item's list index, used directly as the slot number; for
      // example, the first choice gives slot 0.
      simSlotHelper.addPhoneAccountExtra(this.intent, which);
      this.intent.putExtra("com.android.phone.extra.slot", which);
      this.intent.putExtra("simSlot", which);
      this.parent.activity.startActivity(this.intent);
   }
}
