// Stand-in for the Facebook SDK's GraphRequest: Facebook's Graph API is not reachable, so every request completes with an error and no data.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class GraphRequest {
    final AccessToken accessToken;
    final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /** No request reaches the Graph API, so the parameters go nowhere. */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        String message = accessToken == null ? "No access token" : "Facebook Graph API is not available";
        new Handler(Looper.getMainLooper()).post(new GraphErrorRunnable(this, message));
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
