/*
 * Starts the call intent on the SIM slot picked in a dialog. The item index is treated as the
 * slot, given to SimSlotHelper and also set under two extra keys before the popup's context
 * launches the intent.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.content.Intent;

/*internal*/ class SimSlotChooserListener implements DialogInterface.OnClickListener {
    final Reminder_popup outer;
    final Intent intent;

    SimSlotChooserListener(Reminder_popup popup, Intent callIntent) {
        this.outer = popup;
        this.intent = callIntent;
    }

    @Override
    public void onClick(DialogInterface dialog, int slot) {
        (new SimSlotHelper()).addPhoneAccountExtra(intent, slot);
        intent.putExtra("com.android.phone.extra.slot", slot);
        intent.putExtra("simSlot", slot);
        outer.context.startActivity(intent);
    }
}
