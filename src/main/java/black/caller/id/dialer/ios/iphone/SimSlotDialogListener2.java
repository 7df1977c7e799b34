/*
 * Handles the choice of SIM in a dialog. The chosen item's index becomes the slot, which is added
 * to the stored call intent through SimSlotHelper and as two slot extras before the fragment
 * starts the intent, so the second item gives slot 1.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.content.Intent;

class SimSlotDialogListener2 implements DialogInterface.OnClickListener {

    final Intent intent;
    final CallLogFragment2 fragment;

    SimSlotDialogListener2(CallLogFragment2 fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        SimSlotHelper s = new SimSlotHelper();
        s.addPhoneAccountExtra(intent, which);

        intent.putExtra("com.android.phone.extra.slot", which);
        intent.putExtra("simSlot", which);
        fragment.startActivity(intent);

    }
}
