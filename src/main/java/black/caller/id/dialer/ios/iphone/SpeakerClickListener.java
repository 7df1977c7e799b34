/*
 * Toggle for the speakerphone button. It reads AudioManager's speaker state and flips it, then
 * swaps the button image between the theme's "speakerhover" and "speaker" drawables so the icon
 * follows the new state.
 */
package black.caller.id.dialer.ios.iphone;

import android.media.AudioManager;
import android.view.View;
import android.content.Context;

class SpeakerClickListener implements View.OnClickListener {
   final CallReceivedScreen parent;

   SpeakerClickListener(CallReceivedScreen parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View view) {
      AudioManager audioManager = (AudioManager)this.parent.getSystemService(Context.AUDIO_SERVICE);
      if(!audioManager.isSpeakerphoneOn()) {
         // Mode 2 is AudioManager.MODE_IN_CALL. Both branches set it before changing the speaker
         // state.
         audioManager.setMode(2);
         audioManager.setSpeakerphoneOn(true);
         this.parent.speakerButton.setImageDrawable(this.parent.themeHelper.getDrawableByName("speakerhover", this.parent.resources));
      } else {
         audioManager.setMode(2);
         audioManager.setSpeakerphoneOn(false);
         this.parent.speakerButton.setImageDrawable(this.parent.themeHelper.getDrawableByName("speaker", this.parent.resources));
      }
   }
}
