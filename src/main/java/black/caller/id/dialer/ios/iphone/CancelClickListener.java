/*
 * Handles the cancel button of the group selection dialog by only dismissing it, so no group
 * change is applied.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final GroupSelectClickListener owner;

    CancelClickListener(GroupSelectClickListener groupSelectClickListener) {
        owner = groupSelectClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();


    }
}
