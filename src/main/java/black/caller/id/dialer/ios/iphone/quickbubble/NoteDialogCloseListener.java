/*
 * Close click handler for the note dialog, which likewise ends it through the activity's back
 * handling.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.view.View;

class NoteDialogCloseListener implements View.OnClickListener {
    final TakeNoteDialogActivity activity;

    NoteDialogCloseListener(TakeNoteDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
