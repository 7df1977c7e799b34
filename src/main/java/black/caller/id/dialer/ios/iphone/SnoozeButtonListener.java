/*
 * Stops the reminder ringtone and shows a centred dialog listing five snooze lengths. The chosen
 * index goes to SnoozeTimeSelectListener, which sets the popup's snooze minutes and reschedules
 * the reminder.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.AlertDialog;
import android.media.Ringtone;
import android.view.View;
import android.view.Window;
import android.view.Gravity;

/**
 * Listener to show dialog to select snooz time on click of snooz button
 */
/*internal*/ class SnoozeButtonListener implements View.OnClickListener {
    final Reminder_popup outer;
    final Ringtone ringtone;

    SnoozeButtonListener(Reminder_popup popup, Ringtone tone) {
        this.outer = popup;
        this.ringtone = tone;
    }

    @Override
    public void onClick(View view) {
        // The ringtone is stopped before the dialog opens, so it stays silent whether or not a
        // time is chosen.
        ringtone.stop();
        // The order matters: SnoozeTimeSelectListener maps index 0–4 to 5, 10, 15, 30 and 60
        // minutes.
        CharSequence[] snoozeOptions = new CharSequence[]{"5 Minutes", "10 Minutes", "15 Minutes", "30 Minutes", "60 Minutes"};
        AlertDialog.Builder builder = new AlertDialog.Builder(outer, android.R.style.Theme_Material_Dialog_Alert);
        builder.setTitle("Select Snooze Time");
        builder.setItems(snoozeOptions, new SnoozeTimeSelectListener(this));
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        // -2 is WRAP_CONTENT for both width and height, so the dialog only takes the size of its
        // content.
        window.setLayout(-2, -2);
        window.setGravity(Gravity.CENTER);
        dialog.show();
    }
}
