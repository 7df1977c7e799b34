package black.caller.id.dialer.ios.iphone;

import android.view.View;

/**
 * Listener for fourth button: closes the popup and hands the fourth icon's tag and the contact number on
 */
/*internal*/ class ReminderFourthButtonListener implements View.OnClickListener {
    final Reminder_popup outer;

    ReminderFourthButtonListener(Reminder_popup popup) {
        this.outer = popup;
    }

    @Override
    public void onClick(View view) {
        outer.finish();
        // The fourth slot icon must carry a tag, since getTag().toString() throws on null.
        outer.launchApp(outer.slot4Icon.getTag().toString(), outer.contactNumber);
    }
}
