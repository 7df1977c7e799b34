package black.caller.id.dialer.ios.iphone;

import android.view.View;

/**
 * Listener for second button: closes the popup and hands the second icon's tag and the contact number on
 */
/*internal*/ class ReminderSecondButtonListener implements View.OnClickListener {
    final Reminder_popup outer;

    ReminderSecondButtonListener(Reminder_popup popup) {
        this.outer = popup;
    }

    @Override
    public void onClick(View view) {
        outer.finish();
        // The second slot icon must carry a tag, since getTag().toString() throws on null.
        outer.launchApp(outer.slot2Icon.getTag().toString(), outer.contactNumber);
    }
}
