/*
 * Toggles a member's marked flag when the row checkbox is tapped. It writes the new state to the
 * store, then reloads the adapter's cursor on the UI thread so the list reflects the activity's
 * current filter.
 */
package black.caller.id.dialer.ios.iphone.businessDialer;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

class CheckChangeListener implements View.OnClickListener
{
    final ContactCursorAdapter adapter;
    final ContactCursorAdapter.ViewHolder holder;
    final Cursor cursor;
    final Context context;

    CheckChangeListener(ContactCursorAdapter adapter, ContactCursorAdapter.ViewHolder holder, Cursor cursor, Context context)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.cursor = cursor;
        this.context = context;
    }

    @Override
    public void onClick(View v)
    {
        // The row position is read from the delete button's tag, which bindView sets to the cursor
        // position; the checkbox carries no tag of its own.
        int pos = (Integer) holder.deleteButton.getTag();
        cursor.moveToPosition(pos);
        int state = cursor.getInt(cursor.getColumnIndex(adapter.store.markedColumn));
        int groupId = cursor.getInt(cursor.getColumnIndex(adapter.store.groupIdColumn));
        String number = cursor.getString(cursor.getColumnIndex(adapter.store.numberColumn));
        // Any stored value other than 1 counts as unmarked, so a tap on such a row stores 1.
        if (state == 1)
        {
            holder.checkBox.setChecked(false);
            adapter.store.setMarked(groupId, number, 0);
        }
        else
        {
            holder.checkBox.setChecked(true);
            adapter.store.setMarked(groupId, number, 1);
        }
        ((Activity) context).runOnUiThread(new ReloadCursorTask(this, groupId));
    }
}
