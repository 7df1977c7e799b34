/*
 * Click handler on a note row's remove button that deletes that note's database row and refreshes
 * the adapter with a new query for the adapter's phone number.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.database.Cursor;
import android.view.View;

class DeleteNoteClickListener implements View.OnClickListener {
    final NoteAdapter adapter;
    final Cursor cursor;
    final NoteAdapter.NoteViewHolder viewHolder;

    DeleteNoteClickListener(NoteAdapter adapter, Cursor cursor, NoteAdapter.NoteViewHolder viewHolder) {
        this.adapter = adapter;
        this.cursor = cursor;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // The cursor is shared by all rows, so it is moved to this row's position, stored in the
        // button's tag, before any column is read.
        this.cursor.moveToPosition((Integer) this.viewHolder.removeButton.getTag());
        int contactId = this.cursor.getInt(this.cursor.getColumnIndex(this.adapter.noteDatabase.contactIdColumn));
        this.adapter.noteDatabase.deleteContact(contactId);
        // Requeries by the adapter's phone number so that the list drops the deleted row.
        this.adapter.swapCursor(this.adapter.noteDatabase.queryContactsByNumber(this.adapter.phoneNumber));
    }
}
