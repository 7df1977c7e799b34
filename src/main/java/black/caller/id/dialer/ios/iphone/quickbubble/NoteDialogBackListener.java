/*
 * Click handler that closes the note dialog by passing each click to the activity's back handling.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.view.View;

class NoteDialogBackListener implements View.OnClickListener {
    final TakeNoteDialogActivity activity;

    NoteDialogBackListener(TakeNoteDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
