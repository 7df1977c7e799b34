package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.widget.Toast;

import com.facebook.AccessToken;

/**
 * @class FacebookLoginClickListener
 * Listens for a click on the login button of the facebook login activity.
 * Logs in or fetches friends list based on login/access token.
 */

class FacebookLoginClickListener implements View.OnClickListener {
    final FacebookLoginClass host;

    FacebookLoginClickListener(FacebookLoginClass host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (host.isNetworkAvailable()) {
            host.accessToken = AccessToken.getCurrentAccessToken();
            // Disabled to stop repeat taps while a request is in progress; the login callback
            // re-enables it on cancel or error.
            host.loginButton.setEnabled(false);
            // With no current token the user logs in first; otherwise friends are fetched straight
            // away.
            if (host.accessToken == null) {
                host.loginWithFacebook();
            } else {
                host.fetchFriends();
            }
        } else {
            Toast.makeText(host, "Oops! Please check internet connection.",
                    Toast.LENGTH_SHORT).show();
        }
    }

}

//end class
