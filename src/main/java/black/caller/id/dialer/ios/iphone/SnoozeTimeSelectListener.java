/*
 * Turns the index picked in the snooze dialog into minutes on the popup, then asks the popup to
 * schedule the reminder again.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.DialogInterface;

/*internal*/ class SnoozeTimeSelectListener implements DialogInterface.OnClickListener {
    final SnoozeButtonListener owner;

    SnoozeTimeSelectListener(SnoozeButtonListener buttonListener) {
        this.owner = buttonListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0→5, 1→10, 2→15, 3→30, 4→60 minutes, matching the option list. Any other index
        // changes nothing and schedules nothing.
        switch (which) {
            case 0:
                // snoozeMinutes is set before scheduleReminder in each branch, so the call sees
                // the new length.
                owner.outer.snoozeMinutes = 5;
                owner.outer.scheduleReminder();
                break;
            case 1:
                owner.outer.snoozeMinutes = 10;
                owner.outer.scheduleReminder();
                break;
            case 2:
                owner.outer.snoozeMinutes = 15;
                owner.outer.scheduleReminder();
                break;
            case 3:
                owner.outer.snoozeMinutes = 30;
                owner.outer.scheduleReminder();
                break;
            case 4:
                owner.outer.snoozeMinutes = 60;
                owner.outer.scheduleReminder();
        }

    }
}
