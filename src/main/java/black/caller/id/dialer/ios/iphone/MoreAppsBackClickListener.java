/*
 * Closes the more-apps screen on a click, using the hold and slide-out-right animations.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class MoreAppsBackClickListener  implements View.OnClickListener{

	final MoreApps activity;
	
	MoreAppsBackClickListener(MoreApps activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

			activity.finish();
			activity.overridePendingTransition(R.anim.hold,R.anim.myslideoutright);
		 
	}
}
