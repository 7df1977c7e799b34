/*
 * Handles the "Yes" button of the delete-confirmation dialog by deleting the given group through
 * the adapter's database helper and reloading the adapter with every group.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.content.DialogInterface;

/**
 * OnClickListener for delete group
 */

class DeleteGroupClickListener implements DialogInterface.OnClickListener {
    final GroupCursorAdapter adapter;
    final int groupId;

    DeleteGroupClickListener(GroupCursorAdapter adapter, int groupId) {
        this.adapter = adapter;
        this.groupId = groupId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        adapter.groupDatabase.deleteGroup(groupId);
        // changeCursor swaps in the fresh query and closes the previous cursor, so the deleted row
        // drops out of the list.
        adapter.changeCursor(adapter.groupDatabase.getAllGroups());
    }
}
