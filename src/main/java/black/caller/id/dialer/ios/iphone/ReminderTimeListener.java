/*
 * Completes a call reminder once a number is picked. It stores the number in the prepared intent
 * and schedules that intent as a broadcast at timeSelected. It also records the reminder in
 * preferences under keys built from the toolbar title, and shows the formatted time with a reset
 * label.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

class ReminderTimeListener implements DialogInterface.OnClickListener {
    final ContactDetailFragment fragment;
    final Intent actintent;
    final SharedPreferences.Editor editor;
    final long timeSelected;

    ReminderTimeListener(final ContactDetailFragment fragment, final Intent actintent, final long timeSelected, final SharedPreferences.Editor editor) {
        this.fragment = fragment;
        this.actintent = actintent;
        this.timeSelected = timeSelected;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the position in the number dialog, which lists uniqueNumberList.
        this.actintent.putExtra("Contact_Number", new StringBuilder().append("").append(this.fragment.uniqueNumberList.get(which)).toString());
        // RTC_WAKEUP treats timeSelected as wall-clock milliseconds since the epoch and wakes the
        // device when the alarm fires.
        AlarmManager alarmManager = (AlarmManager) this.fragment.getActivity().getSystemService(Context.ALARM_SERVICE);
        String time = this.fragment.formatReminderTime(this.timeSelected);
        // The request code is the contact name's, so a new reminder replaces only that contact's
        // pending one, with the new extras.
        alarmManager.set(AlarmManager.RTC_WAKEUP, this.timeSelected, PendingIntent.getBroadcast(this.fragment.getActivity(), this.fragment.collapsingToolbar.getTitle().toString().hashCode(), this.actintent, PendingIntent.FLAG_UPDATE_CURRENT));
        final SharedPreferences.Editor editor = this.editor;
        final ContactDetailFragment contactDetailFragment = this.fragment;
        // Keys are the title plus a suffix, so a contact titled Ann uses AnnSetReminder_status for
        // the flag and AnnSetReminder for the formatted time.
        editor.putBoolean(contactDetailFragment.collapsingToolbar.getTitle().toString() + "SetReminder_status", true);
        this.editor.putString(this.fragment.collapsingToolbar.getTitle().toString() + "SetReminder", time);
        // commit writes the preferences synchronously before the views change.
        this.editor.commit();
        this.fragment.reminderTimeText.setVisibility(View.VISIBLE);
        TextView textView = this.fragment.reminderText;
        ContactDetailFragment contactDetailFragment2 = this.fragment;
        // The reminder button now reads the reset_rem string, and the time view shows the same
        // text that was saved.
        textView.setText(contactDetailFragment2.resourceHelper.getStringByName("reset_rem", contactDetailFragment2.resources));
        this.fragment.reminderTimeText.setText("" + time);
    }
}
