package black.caller.id.dialer.ios.iphone.quickbubble;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

/**
 * Opens the note dialog for the contact's number; with several numbers the user picks one first.
 * The list is requeried when the screen comes back.
 */
class AddNoteClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final ViewContactNote activity;

    AddNoteClickListener(ViewContactNote activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With exactly one number the picker is skipped and index 0 is used. With none, the picker
        // opens empty.
        if (this.activity.noteNumbers.size() == 1) {
            onClick(null, 0);
        } else {
            new AlertDialog.Builder(this.activity)
                    .setItems(this.activity.noteNumbers.toArray(new String[0]), this).show();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, TakeNoteDialogActivity.class);
        // which indexes noteNumbers. The picker items come from the same list in the same order,
        // so they line up.
        intent.putExtra("number", this.activity.noteNumbers.get(which));
        // Set before the note screen starts, so the resume that follows sees it.
        this.activity.needsRefresh = true;
        this.activity.startActivity(intent);
    }
}
