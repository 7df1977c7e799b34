/*
 * Receives the choice from the SIM chooser dialog and uses its position as the slot. It adds
 * SimSlotHelper's phone-account extra and the two slot extras to the pending call intent, then
 * starts the call from the dialer fragment.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.content.Intent;

class SimSelectListener implements DialogInterface.OnClickListener {

    final DialCallClickListener owner;
    final Intent callIntent;

    SimSelectListener(DialCallClickListener clickListener, Intent intent) {
        this.owner = clickListener;
        this.callIntent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        new SimSlotHelper().addPhoneAccountExtra(callIntent, item);
        callIntent.putExtra("com.android.phone.extra.slot", item);
        callIntent.putExtra("simSlot", item);
        owner.dialerFragment.startActivity(callIntent);
    }

}
