/*
 * Click handler on a note row's card that reads that note's text from the shared cursor and opens
 * it in a FloatingWindow activity.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

class OpenNoteClickListener implements View.OnClickListener {
    final NoteAdapter adapter;
    final Cursor cursor;
    final NoteAdapter.NoteViewHolder viewHolder;
    final Context context;

    OpenNoteClickListener(NoteAdapter adapter, Cursor cursor, NoteAdapter.NoteViewHolder viewHolder, Context context) {
        this.adapter = adapter;
        this.cursor = cursor;
        this.viewHolder = viewHolder;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The row position stored in the remove button's tag is used to reposition the shared
        // cursor, because the cursor may sit on another row by now.
        this.cursor.moveToPosition((Integer) this.viewHolder.removeButton.getTag());
        String noteText = this.cursor.getString(this.cursor.getColumnIndex(this.adapter.noteDatabase.contactNoteColumn));
        Intent intent = new Intent(this.context, FloatingWindow.class);
        // String concatenation turns a null note into the text "null", so the extra is never a
        // null value.
        intent.putExtra("note_text", "" + noteText);
        this.context.startActivity(intent);
    }
}
