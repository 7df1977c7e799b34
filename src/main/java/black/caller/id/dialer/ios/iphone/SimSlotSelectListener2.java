/*
 * Handles a SIM choice in a dialog: the chosen index is added to the prepared call intent as the
 * SIM slot, then the call-history activity starts that intent.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.content.Intent;

class SimSlotSelectListener2 implements DialogInterface.OnClickListener {
    final ViewAllCallHistory history;
    final Intent intent;

    SimSlotSelectListener2(ViewAllCallHistory history, Intent intent) {
        this.history = history;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is used as the slot in the phone-account extra and two slot extras; for a list
        // item it is the position, so the first item gives slot 0.
        new SimSlotHelper().addPhoneAccountExtra(intent, which);
        intent.putExtra("com.android.phone.extra.slot", which);
        intent.putExtra("simSlot", which);

        history.startActivity(intent);
    }
}
