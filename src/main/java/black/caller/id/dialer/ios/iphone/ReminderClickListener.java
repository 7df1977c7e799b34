/*
 * Starts the reminder flow for the contact named in the collapsing toolbar. The flag stored under
 * the title plus "SetReminder_status" in the "settings" preferences decides the path. When the
 * flag is unset, a date picker opens at today and passes the current time to
 * ReminderDateSetListener, which chains to the time picker. When it is set, a dialog offers to
 * edit or remove the reminder through two listeners that share one editor.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

class ReminderClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    ReminderClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {

        fragment.settingsPreferences = fragment.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);

        // The key is built from the displayed title, so contacts with the same title read and
        // write the same flag.
        boolean status = fragment.settingsPreferences.getBoolean(fragment.collapsingToolbar.getTitle().toString() + "SetReminder_status", false);

        if (status == false) {


            Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            int mHour = c.get(Calendar.HOUR_OF_DAY);
            int mMins = c.get(Calendar.MINUTE);
            // The moment captured here is the lower bound that both pickers compare the chosen
            // date and time against.
            Date d = c.getTime();
            DatePickerDialog dialog = new DatePickerDialog(fragment.getActivity(),
                    new ReminderDateSetListener(this, d, mHour, mMins), mYear, mMonth, mDay);
            dialog.show();

        } else {

            final SharedPreferences.Editor editor = fragment.settingsPreferences.edit();

            new AlertDialog.Builder(fragment.getActivity())
                    .setTitle("Remove Or Edit Reminder?")

                    .setMessage("Do you want to Edit or Remove your Reminder Time?")

                    .setIcon(android.R.drawable.ic_dialog_alert)

                    .setPositiveButton(R.string.edit_reminder, new EditReminderListener(this, editor))

                    .setNegativeButton(R.string.remove_reminder, new RemoveReminderListener(this, editor)).show();
        }
    }
}
