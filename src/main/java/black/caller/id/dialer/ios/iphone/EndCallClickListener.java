/*
 * Click handler for the end-call button. After a zoom animation and the screen's rejectCall, it
 * broadcasts a media-button key event guarded by CALL_PRIVILEGED. It then tells
 * ContactLookupHelper the call ended and stops the static call timer shared through
 * CallReceivedScreen.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

class EndCallClickListener implements View.OnClickListener {
   final CallReceivedScreen parent;

   EndCallClickListener(CallReceivedScreen parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View view) {
      view.startAnimation(this.parent.zoomAnimation);
      this.parent.rejectCall();
      Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
      // simulated headset-hook key press
      intent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(0, 79));
      this.parent.sendOrderedBroadcast(intent, "android.permission.CALL_PRIVILEGED");
      black.caller.id.dialer.ios.iphone.util.ContactLookupHelper.onCallEnded();
      CallReceivedScreen.callTimer.stop();
   }
}
