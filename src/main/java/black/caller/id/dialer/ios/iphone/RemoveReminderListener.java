/*
 * Handles the remove button of the reminder dialog. It writes false under the toolbar title plus
 * "SetReminder_status" through the shared editor, commits, puts the set-reminder text back on the
 * label and hides the reminder time.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

class RemoveReminderListener implements DialogInterface.OnClickListener {
    final ReminderClickListener owner;
    final SharedPreferences.Editor editor;

    RemoveReminderListener(ReminderClickListener reminderClickListener, SharedPreferences.Editor editor) {
        owner = reminderClickListener;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        editor.putBoolean(owner.fragment.collapsingToolbar.getTitle().toString() + "SetReminder_status", false);

        editor.commit();

        owner.fragment.reminderText.setText(owner.fragment.resourceHelper.getStringByName("set_rem", owner.fragment.resources));

        owner.fragment.reminderTimeText.setVisibility(View.GONE);
    }
}
