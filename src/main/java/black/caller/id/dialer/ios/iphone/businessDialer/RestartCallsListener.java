/*
 * Starts a new calling run from the first member when the user agrees to restart after a run ends.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.content.DialogInterface;
import android.content.Intent;

class RestartCallsListener implements DialogInterface.OnClickListener {
    final CallProgressReceiver receiver;

    RestartCallsListener(CallProgressReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent startCallService = new Intent(receiver.activity.getApplicationContext(), BusinessCallService.class);
        // Position 0 restarts from the top. The group id and filter mode are read from the
        // activity at click time, using the same keys as StartFromHereListener.
        startCallService.putExtra("position", 0);
        startCallService.putExtra("group_id", receiver.activity.groupId);
        startCallService.putExtra("filterFlag", receiver.activity.filterMode);
        receiver.activity.startService(startCallService);
    }
}
