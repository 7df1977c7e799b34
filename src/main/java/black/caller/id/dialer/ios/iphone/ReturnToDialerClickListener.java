/*
 * Switches the main pager, reached through a static field of Starting_Activity, to page index 2,
 * then closes this screen with a slide-left transition.
 */
package black.caller.id.dialer.ios.iphone;

import android.view.View;

class ReturnToDialerClickListener implements View.OnClickListener {

	final OutgoingCallerScreen activity;
	
	ReturnToDialerClickListener(OutgoingCallerScreen activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Starting_Activity.viewPager.setCurrentItem(2);
		activity.finish();
		activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
	}
}
