package black.caller.id.dialer.ios.iphone;

import android.view.View;

/**
 * Listener for sixth button: closes the popup and hands the sixth icon's tag and the contact number on
 */
/*internal*/ class ReminderSixthButtonListener implements View.OnClickListener {
    final Reminder_popup outer;

    ReminderSixthButtonListener(Reminder_popup popup) {
        this.outer = popup;
    }

    @Override
    public void onClick(View view) {
        outer.finish();
        // The sixth slot icon must carry a tag, since getTag().toString() throws on null.
        outer.launchApp(outer.slot6Icon.getTag().toString(), outer.contactNumber);
    }
}
