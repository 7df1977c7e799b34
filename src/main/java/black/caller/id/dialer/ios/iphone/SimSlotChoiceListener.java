/*
 * Starts the prepared call intent on the SIM slot tapped in a dialog. which is passed to
 * SimSlotHelper.addPhoneAccountExtra and also stored under the com.android.phone.extra.slot and
 * simSlot extras before the activity starts.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.content.Intent;

class SimSlotChoiceListener implements DialogInterface.OnClickListener {
    final ContactDetailFragment fragment;
    final Intent actintent;

    SimSlotChoiceListener(ContactDetailFragment contactDetailFragment, final Intent actintent) {
        this.fragment = contactDetailFragment;
        this.actintent = actintent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new SimSlotHelper().addPhoneAccountExtra(this.actintent, which);
        this.actintent.putExtra("com.android.phone.extra.slot", which);
        this.actintent.putExtra("simSlot", which);
        this.fragment.startActivity(this.actintent);
    }
}
