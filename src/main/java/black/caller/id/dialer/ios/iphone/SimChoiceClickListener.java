/*
 * Handles the SIM picker built in CallLogFragment.dialNumber. The tapped row index, 0 for SIM 1
 * and 1 for SIM 2, becomes the slot written to the call intent before the fragment starts it.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.content.Intent;

class SimChoiceClickListener implements DialogInterface.OnClickListener {
    final CallLogFragment fragment;
    final Intent intent;
    SimChoiceClickListener(CallLogFragment fragment, Intent intent) {
        this.fragment=fragment;
        this.intent=intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The intent from dialNumber is modified in place, so its encoded tel: data is kept.
        SimSlotHelper mHelper = new SimSlotHelper();
        mHelper.addPhoneAccountExtra(intent, which);
        intent.putExtra("com.android.phone.extra.slot", which);
        intent.putExtra("simSlot", which);
        fragment.startActivity(intent);

    }
}
