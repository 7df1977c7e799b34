/*
 * Toggle for the microphone mute button. It reads AudioManager's current mute state and flips it,
 * then swaps the button image between the theme's "mutehover" and "mutebutton" drawables so the
 * icon follows the new state.
 */
package black.caller.id.dialer.ios.iphone;

import android.media.AudioManager;
import android.view.View;
import android.content.Context;

class MuteClickListener implements View.OnClickListener {
   final CallReceivedScreen parent;

   MuteClickListener(CallReceivedScreen parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View view) {
      AudioManager audioManager = (AudioManager)this.parent.getSystemService(Context.AUDIO_SERVICE);
      if(!audioManager.isMicrophoneMute()) {
         audioManager.setMicrophoneMute(true);
         // Mode 2 is AudioManager.MODE_IN_CALL. Both branches set it after the mute change, so
         // every tap also puts audio into in-call mode.
         audioManager.setMode(2);
         this.parent.muteButton.setImageDrawable(this.parent.themeHelper.getDrawableByName("mutehover", this.parent.resources));
      } else {
         audioManager.setMicrophoneMute(false);
         audioManager.setMode(2);
         this.parent.muteButton.setImageDrawable(this.parent.themeHelper.getDrawableByName("mutebutton", this.parent.resources));
      }
   }
}
