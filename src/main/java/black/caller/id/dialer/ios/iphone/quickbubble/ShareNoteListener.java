/*
 * Click handler in the note dialog that shares the typed note text through the system share
 * chooser, or shows a toast when the field is empty.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ShareNoteListener implements View.OnClickListener {
    final TakeNoteDialogActivity activity;

    ShareNoteListener(TakeNoteDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only a non-empty text is shared; whitespace-only text still counts as non-empty.
        if (this.activity.noteEditText.getText().toString().length() > 0) {
            // The activity's shouldSave flag is cleared only when a share actually starts, not on
            // the empty-field path.
            this.activity.shouldSave = false;
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, this.activity.noteEditText.getText().toString());
            // Wrapping the intent in a chooser lets the user pick the target app on each share.
            this.activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
        } else {
            Toast.makeText(this.activity, "Please enter some note!", Toast.LENGTH_SHORT).show();
        }
    }
}
