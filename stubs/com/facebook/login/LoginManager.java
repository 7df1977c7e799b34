// Stand-in for the Facebook SDK's LoginManager: Facebook sign-in is not available, so a login attempt ends in onError of the registered callback.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public final class LoginManager {
    private static LoginManager instance;
    FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The callbackManager is ignored; the SDK registers the callback with it.
        this.callback = callback;
    }

    /** Reports the failure after the caller has had the chance to register its callback. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new LoginErrorRunnable(this));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
