/*
 * Receives the Facebook login outcome for the friend list screen: on success it stores the access
 * token on that screen and then asks it to request friends, while cancel and error are only
 * logged.
 */
package black.caller.id.dialer.ios.iphone;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback2 implements FacebookCallback {

    private final ListOfFacebookFriend friendScreen;

    FacebookLoginCallback2(ListOfFacebookFriend friendScreen) {
        this.friendScreen = friendScreen;
    }

    /**
     * The raw callback delivers an Object, so it is cast to LoginResult before handling.
     */
    @Override
    public void onSuccess(Object loginResult) {
        handleLoginResult((LoginResult) loginResult);
    }

    public void handleLoginResult(LoginResult loginResult) {
        // The token is stored first so it is already on the screen when requestFriends runs.
        friendScreen.accessToken = loginResult.getAccessToken();
        Log.e("_!onSuccess", "On cancel");
        friendScreen.requestFriends();
    }

    @Override
    public void onCancel() {
        Log.e("_!onCancel", "On cancel");
    }

    @Override
    public void onError(FacebookException exception) {
        Log.e("onError", exception.toString() + exception.getMessage());
    }
}
