/*
 * Cancel click handler for the note dialog, which passes the click straight to the activity's back
 * handling.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.view.View;

class NoteDialogCancelListener implements View.OnClickListener {
    final TakeNoteDialogActivity activity;

    NoteDialogCancelListener(TakeNoteDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
