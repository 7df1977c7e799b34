/*
 * Toggles the speakerphone on a click, setting in-call mode first in both branches. It then sets
 * the speaker button's themed image: speakerhover when on, speaker when off.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

class SpeakerToggleClickListener implements View.OnClickListener {

	final OutgoingCallerScreen activity;
	
	SpeakerToggleClickListener(OutgoingCallerScreen activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

			AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			// The state is read from AudioManager rather than stored, so the button follows
			// speaker changes made elsewhere.
			if(!audioManager.isSpeakerphoneOn()) {
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				audioManager.setSpeakerphoneOn(true);
				activity.speakerButton.setImageDrawable(activity.themeManager.getDrawableByName("speakerhover", activity.resources));
			} else {
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				audioManager.setSpeakerphoneOn(false);
				activity.speakerButton.setImageDrawable(activity.themeManager.getDrawableByName("speaker", activity.resources));
			}
	}
}
