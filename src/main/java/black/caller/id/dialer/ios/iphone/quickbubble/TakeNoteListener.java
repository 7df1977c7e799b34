/*
 * Click handler on the options screen that opens the note dialog for the current number and then
 * closes the options screen.
 */
package black.caller.id.dialer.ios.iphone.quickbubble;

import android.content.Intent;
import android.view.View;

class TakeNoteListener implements View.OnClickListener {
    final OptionsActivity activity;
    final String number;

    TakeNoteListener(OptionsActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, TakeNoteDialogActivity.class);
        // NEW_TASK together with CLEAR_TOP brings an existing note dialog to the front instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("number", this.number);
        this.activity.startActivity(intent);
        // Runs after startActivity, so the options screen closes once the dialog has been
        // requested.
        this.activity.onBackPressed();
    }
}
