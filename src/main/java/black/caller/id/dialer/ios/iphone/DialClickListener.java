/*
 * On a click, launches whatever handles the call-button intent and applies a slide-left transition
 * to that launch.
 */
package black.caller.id.dialer.ios.iphone;

import android.content.Intent;
import android.view.View;

class DialClickListener implements View.OnClickListener {

	final OutgoingCallerScreen activity;
	
	DialClickListener(OutgoingCallerScreen activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent dial_intent = new Intent(Intent.ACTION_CALL_BUTTON);
		activity.startActivity(dial_intent);     	
		// This has to come right after startActivity so that the transition applies to the launch
		// just made.
		activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
	}
}
