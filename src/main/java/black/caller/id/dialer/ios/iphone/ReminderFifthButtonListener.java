package black.caller.id.dialer.ios.iphone;

import android.view.View;

/**
 * Listener for fifth button: closes the popup and hands the fifth icon's tag and the contact number on
 */
/*internal*/ class ReminderFifthButtonListener implements View.OnClickListener {
    final Reminder_popup outer;

    ReminderFifthButtonListener(Reminder_popup popup) {
        this.outer = popup;
    }

    @Override
    public void onClick(View view) {
        outer.finish();
        // The fifth slot icon must carry a tag, since getTag().toString() throws on null.
        outer.launchApp(outer.slot5Icon.getTag().toString(), outer.contactNumber);
    }
}
