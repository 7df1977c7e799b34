package black.caller.id.dialer.ios.iphone;

import android.view.View;

/**
 * Opens the audio picker for the added ringtone row.
 */
class PickRingtoneClickListener implements View.OnClickListener {
    final PopupShowClickListener owner;

    PickRingtoneClickListener(PopupShowClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // All picking happens in the owner; this only forwards the tap.
        owner.pickAudioFile();
    }
}
