package black.caller.id.dialer.ios.iphone;

import android.view.View;

/**
 * @class FacebookCancelClickListener
 * Listens for a click on cancel button. Finishes activity when clicked.
 */

class FacebookCancelClickListener implements View.OnClickListener {
	
	final FacebookLoginClass host;
 
	FacebookCancelClickListener(FacebookLoginClass host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View view) {
		host.finish();
		// Matches the exit animation of the other back and cancel buttons.
		host.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
	}

}

//end class
