package black.caller.id.dialer.ios.iphone;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Set;

/**
 * @class FacebookLoginCallback
 * Callback triggered once login with facebook final dialog is dismissed. The
 * access token is stored if the user has granted the friends list permission,
 * otherwise the permission is requested again.
 */

class FacebookLoginCallback implements FacebookCallback {
	
	final FacebookLoginClass host;
	
	FacebookLoginCallback(FacebookLoginClass host) {
		this.host = host;
	}
	
	@Override
	public void onSuccess(Object loginResult) {
		handleLoginResult((LoginResult) loginResult);
	}

	public void handleLoginResult(LoginResult result) {
		Set<String> recentlyDeniedPermissions = result
				.getRecentlyDeniedPermissions();
		// Denying the friends list asks for it again at once; the user can loop here until they
		// grant it or cancel.
		if (recentlyDeniedPermissions.contains("user_friends")) {
			host.loginManager.logInWithReadPermissions(host,
					Arrays.asList("user_friends"));
			Toast.makeText(host,
					"Friends list permission required.",
					Toast.LENGTH_SHORT).show();
		} else {
			host.accessToken = result.getAccessToken();

			// The access token is kept in memory; only the flag fb_login is stored here.
			host.preferences = host.getSharedPreferences("facebook_pref",
					0); // 0 - for private mode
			SharedPreferences.Editor editor = host.preferences.edit();

			editor.putBoolean("fb_login", true);
			// Written before fetching friends so the flag is set even if the fetch fails.
			editor.commit(); // commit changes

			host.fetchFriends();
		}
	}

	@Override
	public void onCancel() {
		// Restores the button that the login click disabled, so the user can try again.
		host.loginButton.setEnabled(true);
	}

	@Override
	public void onError(FacebookException error) {
		host.loginButton.setEnabled(true);
	}

}

//end class
