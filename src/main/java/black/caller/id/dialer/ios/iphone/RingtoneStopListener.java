package black.caller.id.dialer.ios.iphone;

import android.media.Ringtone;
import android.view.View;

/**
 * Listener to stopping the ringtone on stop button click
 */
/*internal*/ class RingtoneStopListener implements View.OnClickListener {
    final Reminder_popup outer;
    final Ringtone ringtone;

    RingtoneStopListener(Reminder_popup popup, Ringtone tone) {
        this.outer = popup;
        this.ringtone = tone;
    }

    @Override
    public void onClick(View view) {
        // Closes the popup and also stops the ringtone so it does not keep playing once the screen
        // is gone.
        outer.finish();
        ringtone.stop();
    }
}
