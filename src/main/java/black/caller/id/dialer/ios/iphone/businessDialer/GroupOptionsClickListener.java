/*
 * Dispatches the long-press menu choice by its index to the adapter held by the originating
 * GroupItemLongClickListener. Index 0 sets the favorite flag to the precomputed value, 1 opens the
 * rename dialog and 2 asks for delete confirmation, using the listener's context.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.content.DialogInterface;

/**
 * OnClickListener for pop up menu options
 */

class GroupOptionsClickListener implements DialogInterface.OnClickListener {
    final GroupItemLongClickListener listener;
    final int groupId;
    final int favoriteChoice;

    GroupOptionsClickListener(GroupItemLongClickListener listener, int groupId, int favoriteChoice) {
        this.listener = listener;
        this.groupId = groupId;
        this.favoriteChoice = favoriteChoice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The menu is closed before the action runs, so a rename or delete dialog opens on its
        // own.
        dialog.dismiss();
        // Indexes follow the option order built in GroupItemLongClickListener; any other index
        // matches no case and does nothing.
        switch (which) {
            case 0:
                /** Set/Remove group favorite */
                listener.adapter.toggleFavorite(groupId, favoriteChoice);
                break;
            case 1:
                /** Rename group */
                listener.adapter.showRenameDialog(groupId, listener.context);
                break;
            case 2:
                /** Delete group */
                listener.adapter.confirmDelete(groupId, listener.context);
                break;
        }
    }
}
