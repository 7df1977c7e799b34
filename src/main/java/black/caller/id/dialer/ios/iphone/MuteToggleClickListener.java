/*
 * Toggles the microphone mute on a click and sets the mute button's themed image to match:
 * mutehover when muted, mutebutton when not.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

class MuteToggleClickListener implements View.OnClickListener {

	final OutgoingCallerScreen activity;
	
	MuteToggleClickListener(OutgoingCallerScreen activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

			AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			// In both branches the mode is first reset to normal, the mute state is changed, and
			// then in-call mode is set.
			audioManager.setMode(AudioManager.MODE_NORMAL);
			
			// The current state is read from AudioManager rather than stored, so the button
			// follows mute changes made elsewhere.
			if(!audioManager.isMicrophoneMute()) {
				
				audioManager.setMicrophoneMute(true);
				audioManager.setMode(AudioManager.MODE_IN_CALL);				
				activity.muteButton.setImageDrawable(activity.themeManager.getDrawableByName("mutehover", activity.resources));
				
			} else {
				
				audioManager.setMicrophoneMute(false);
				audioManager.setMode(AudioManager.MODE_IN_CALL);				
				activity.muteButton.setImageDrawable(activity.themeManager.getDrawableByName("mutebutton", activity.resources));
			}
	}
}
