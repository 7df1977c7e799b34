/*
 * Receives Firebase instance ID token refreshes, reads the new token from FirebaseInstanceId and
 * writes it to the debug log under TAG. onTokenRefresh then hands the token to sendTokenToServer,
 * which logs it a second time with the same message text.
 */
package black.caller.id.dialer.ios.iphone;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Service that logs the refreshed instance ID token.
 *
 */
public class FirebaseIDService extends FirebaseInstanceIdService {

    private static final String TAG = "FirebaseIDService";

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        sendTokenToServer(refreshedToken);
    }

    private void sendTokenToServer(String token) {
        Log.d(TAG, "Refreshed token: " + token);
    }

}
