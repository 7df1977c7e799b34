/*
 * Starts BusinessCallService at the tapped member, so the calling run begins from that row.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.content.DialogInterface;
import android.content.Intent;

class StartFromHereListener implements DialogInterface.OnClickListener {
    final MemberItemClickListener parent;
    final int position;

    StartFromHereListener(MemberItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent startCallService = new Intent(parent.activity.getApplicationContext(), BusinessCallService.class);
        // These are the same three extras RestartCallsListener sends, here with the tapped
        // position in place of 0.
        startCallService.putExtra("position", position);
        startCallService.putExtra("group_id", parent.activity.groupId);
        startCallService.putExtra("filterFlag", parent.activity.filterMode);
        parent.activity.startService(startCallService);
    }
}
