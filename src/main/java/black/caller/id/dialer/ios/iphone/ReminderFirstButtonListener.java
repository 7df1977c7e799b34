package black.caller.id.dialer.ios.iphone;

import android.view.View;

/**
 * Listener for first button: closes the popup and hands the first icon's tag and the contact number on
 */
/*internal*/ class ReminderFirstButtonListener implements View.OnClickListener {
    final Reminder_popup outer;

    ReminderFirstButtonListener(Reminder_popup popup) {
        this.outer = popup;
    }

    @Override
    public void onClick(View view) {
        outer.finish();
        // The popup is finished before the tag is handed on; a slot icon without a tag would throw
        // here.
        outer.launchApp(outer.slot1Icon.getTag().toString(), outer.contactNumber);
    }
}
