/*
 * Handles a tap in the account chooser built by GroupSelectListener, passing the parent's text
 * view, the shown labels and the tapped index to the activity's new-group dialog.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;

class AccountSelectListener implements DialogInterface.OnClickListener {
    final GroupSelectListener parent;
    final CharSequence[] sequences;

    AccountSelectListener(GroupSelectListener parent, CharSequence[] sequences) {
        this.parent = parent;
        this.sequences = sequences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.showNewGroupDialog(parent.textView, sequences, which);
    }
}
