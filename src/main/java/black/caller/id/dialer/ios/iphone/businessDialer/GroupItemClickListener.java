/*
 * Opens MembersActivity for the tapped group. The row's tag holds its cursor position, the shared
 * cursor is moved there, and the group id column is read and passed as the "group_id" extra.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

/**
 * Listener for opening the group
 */

class GroupItemClickListener implements View.OnClickListener {
    final GroupCursorAdapter adapter;
    final Cursor cursor;
    final Context context;

    GroupItemClickListener(GroupCursorAdapter adapter, Cursor cursor, Context context) {
        this.adapter = adapter;
        this.cursor = cursor;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position set in bindView; the cast fails if the view carries no
        // tag.
        final int index = ((int) v.getTag());
        cursor.moveToPosition(index);

        final int groupId = cursor.getInt(cursor.getColumnIndex(adapter.groupDatabase.groupIdColumn));
        Intent i = new Intent(context.getApplicationContext(), MembersActivity.class);
        i.putExtra("group_id", groupId);
        // Starting from a Context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK, so this
        // call works with either kind of context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
