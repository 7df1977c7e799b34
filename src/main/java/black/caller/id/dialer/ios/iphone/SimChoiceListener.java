/*
 * Handles a SIM choice dialog. The clicked item position is passed to SimSlotHelper as a
 * phone-account extra, also written under two slot extras, and the prepared intent is then started
 * from the adapter's activity.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.content.Intent;

class SimChoiceListener implements DialogInterface.OnClickListener {

    final FavoritesAdapter adapter;
    final Intent intent;

    SimChoiceListener(FavoritesAdapter adapter, Intent intent) {
        this.adapter = adapter;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        SimSlotHelper helper = new SimSlotHelper();
        helper.addPhoneAccountExtra(intent, position);
        intent.putExtra("com.android.phone.extra.slot", position);
        intent.putExtra("simSlot", position);
        adapter.activity.startActivity(intent);
    }
}
