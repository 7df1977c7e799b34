/*
 * Starts a prepared call intent on the SIM slot picked in a dialog. The index is passed to
 * SimSlotHelper and is also stored as two slot extras.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.content.Intent;

class SimSlotClickListener implements DialogInterface.OnClickListener {
    final CallLogFragment3 fragment;
    final Intent intent;

    SimSlotClickListener(CallLogFragment3 fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        SimSlotHelper simSlotHelper = new SimSlotHelper();
        simSlotHelper.addPhoneAccountExtra(this.intent, id);
        this.intent.putExtra("com.android.phone.extra.slot", id);
        this.intent.putExtra("simSlot", id);
        this.fragment.startActivity(this.intent);
    }
}
