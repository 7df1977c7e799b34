/*
 * Handles a choice in the SIM picker dialog and starts the prepared call intent. The clicked item
 * index is used directly as the SIM slot, both in SimSlotHelper and in two slot extras.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.content.Intent;

class SimSlotSelectListener
implements DialogInterface.OnClickListener
{
    final CalllogDetailActivity activity;
    final Intent intent;

    SimSlotSelectListener(CalllogDetailActivity calllogDetailActivity, Intent paramIntent)
    {
        activity = calllogDetailActivity;
        intent = paramIntent;
    }

    public void onClick(DialogInterface dialogInterface, int paramInt)
    {
        // Item 0 maps to slot 0 and item 1 to slot 1, so the dialog's item order must match the
        // slot order.
        new SimSlotHelper().addPhoneAccountExtra(intent, paramInt);
        intent.putExtra("com.android.phone.extra.slot", paramInt);
        intent.putExtra("simSlot", paramInt);
        activity.startActivity(intent);
    }
}
