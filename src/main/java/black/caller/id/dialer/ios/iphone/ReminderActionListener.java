package black.caller.id.dialer.ios.iphone;

import android.view.View;

/**
 * Listener for reminder on click call contact number
 */
/*internal*/ class ReminderActionListener implements View.OnClickListener {
    final Reminder_popup outer;

    ReminderActionListener(Reminder_popup popup) {
        this.outer = popup;
    }

    @Override
    public void onClick(View view) {
        outer.finish();
        // Calls the number the popup was opened for, after the popup itself is closed.
        outer.callNumber(outer.contactNumber);
    }
}
