/*
 * Click handler that starts the android.intent.action.CALL_BUTTON activity from the
 * CallReceivedScreen it holds, then swaps the default transition for the left-in and left-out
 * animations.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

class CallButtonClickListener implements View.OnClickListener {
   final CallReceivedScreen parent;

   CallButtonClickListener(CallReceivedScreen parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent("android.intent.action.CALL_BUTTON");
      this.parent.startActivity(intent);
      // overridePendingTransition must come right after startActivity to apply to that transition.
      this.parent.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
   }
}
