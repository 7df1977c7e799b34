/*
 * Handles the edit button of the reminder dialog by clearing the flag stored under the toolbar
 * title plus "SetReminder_status", resetting the label text and hiding the reminder time.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

class EditReminderListener implements DialogInterface.OnClickListener {
    final ReminderClickListener owner;
    final SharedPreferences.Editor editor;

    EditReminderListener(ReminderClickListener reminderClickListener, SharedPreferences.Editor editor) {
        owner = reminderClickListener;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putBoolean(owner.fragment.collapsingToolbar.getTitle().toString() + "SetReminder_status", false);
        editor.commit();
        owner.fragment.reminderText.setText(owner.fragment.resourceHelper.getStringByName("set_rem", owner.fragment.resources));
        owner.fragment.reminderTimeText.setVisibility(View.GONE);
        // The simulated click re-enters ReminderClickListener, which now reads the flag as false
        // and opens the date picker for a new reminder.
        owner.fragment.reminderText.performClick();

    }
}
