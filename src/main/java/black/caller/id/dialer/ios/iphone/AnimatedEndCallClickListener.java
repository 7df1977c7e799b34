/*
 * On a click, plays the activity's zoom-out animation on the tapped view and then asks the
 * activity to end the call.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class AnimatedEndCallClickListener implements View.OnClickListener {

	final OutgoingCallerScreen activity;
	
	AnimatedEndCallClickListener(OutgoingCallerScreen activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		v.startAnimation(activity.zoomOutAnimation);
		activity.endCall();
	}
}
