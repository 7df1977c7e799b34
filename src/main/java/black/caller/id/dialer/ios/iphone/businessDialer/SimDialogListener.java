/*
 * Dialog click handler that starts the service's pending call intent on the chosen SIM and records
 * the number as called in its group.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import black.caller.id.dialer.ios.iphone.SimSlotHelper;

/**
 * Places the service's call on the SIM picked in its "Select SIM" dialog and logs the member as
 * called.
 */
class SimDialogListener implements DialogInterface.OnClickListener {
    final BusinessCallService service;
    final Intent callIntent;
    final Context context;
    final String number;

    SimDialogListener(BusinessCallService service, Intent callIntent, Context context, String number) {
        this.service = service;
        this.callIntent = callIntent;
        this.context = context;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which, the position of the chosen dialog item, serves as the slot index and is written
        // to the intent in three forms.
        new SimSlotHelper().addPhoneAccountExtra(callIntent, which);
        callIntent.putExtra("com.android.phone.extra.slot", which);
        callIntent.putExtra("simSlot", which);
        context.startActivity(callIntent);
        // Runs after the call is started and sets highlight to 1 for this number in the service's
        // group.
        service.callDbHelper.insertCallRecord(service.groupId, number, 1);
    }
}
