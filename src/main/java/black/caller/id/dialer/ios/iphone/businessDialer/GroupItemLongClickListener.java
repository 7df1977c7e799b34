/*
 * On long press, reads the pressed group's id and favorite mark at the cursor position stored in
 * the row tag. It builds a three-item menu whose first label depends on that mark. The choice goes
 * to GroupOptionsClickListener together with the value the favorite flag should take next.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Listener for showing the pop-up menu on long-pressing the group
 */

class GroupItemLongClickListener implements View.OnLongClickListener {
    final GroupCursorAdapter adapter;
    final Cursor cursor;
    final Context context;

    GroupItemLongClickListener(GroupCursorAdapter adapter, Cursor cursor, Context context) {
        this.adapter = adapter;
        this.cursor = cursor;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        final int index = ((int) v.getTag());
        cursor.moveToPosition(index);
        CharSequence options[];

        final int groupId = cursor.getInt(cursor.getColumnIndex(adapter.groupDatabase.groupIdColumn));
        final int favoriteChoice;

        // A mark of 0 means not favorite, so the first option sets it (favoriteChoice 1); any
        // other mark offers removal (favoriteChoice 0). For example, mark 1 gives "Remove from
        // favorite".
        int mark = cursor.getInt(cursor.getColumnIndex(adapter.groupDatabase.favoriteColumn));
        if (mark == 0) {
            favoriteChoice = 1;
            // Item order matters: GroupOptionsClickListener maps indexes 0, 1 and 2 to favorite,
            // rename and delete.
            options = new CharSequence[]{
                    "Set as favorite", "Rename group", "Delete group"
            };
        } else {
            favoriteChoice = 0;
            options = new CharSequence[]{
                    "Remove from favorite", "Rename group", "Delete group"
            };
        }

        // The cast requires the context passed from bindView to be a BusinessDialerMainActivity.
        AlertDialog.Builder builder = new AlertDialog.Builder((BusinessDialerMainActivity) context);
        builder.setItems(options, new GroupOptionsClickListener(this, groupId, favoriteChoice));
        builder.setNegativeButton("Cancel", null);

        AlertDialog dialog = builder.show();
        dialog.show();
        // Returning true consumes the long press, so the row's ordinary click listener does not
        // also fire.
        return true;
    }
}
