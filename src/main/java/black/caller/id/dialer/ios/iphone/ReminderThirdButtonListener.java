package black.caller.id.dialer.ios.iphone;

import android.view.View;

/**
 * Listener for third button: closes the popup and hands the third icon's tag and the contact number on
 */
/*internal*/ class ReminderThirdButtonListener implements View.OnClickListener {
    final Reminder_popup outer;

    ReminderThirdButtonListener(Reminder_popup popup) {
        this.outer = popup;
    }

    @Override
    public void onClick(View view) {
        outer.finish();
        // The third slot icon must carry a tag, since getTag().toString() throws on null.
        outer.launchApp(outer.slot3Icon.getTag().toString(), outer.contactNumber);
    }
}
