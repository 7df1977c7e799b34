/*
 * Dialog callback that places the pending call on the SIM slot the user picked.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import black.caller.id.dialer.ios.iphone.SimSlotHelper;

class CallSlotSelectListener implements DialogInterface.OnClickListener {
    final MembersActivity activity;
    final Intent callIntent;

    CallSlotSelectListener(MembersActivity activity, Intent callIntent) {
        this.activity = activity;
        this.callIntent = callIntent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SimSlotHelper helper = new SimSlotHelper();
        // which is the index of the chosen dialog item and is used directly as the slot number, so
        // index 0 means the first slot. It is set as a phone-account extra and again under two
        // further extra keys.
        helper.addPhoneAccountExtra(callIntent, which);
        callIntent.putExtra("com.android.phone.extra.slot", which);
        callIntent.putExtra("simSlot", which);
        activity.startActivity(callIntent);
        Log.d("_!callIntent", " = " + callIntent.getExtras());
    }
}
