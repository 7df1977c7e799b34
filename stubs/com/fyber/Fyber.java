// Stand-in for the Fyber SDK entry point: starting it completes the mediation future; there are no mediation adapters to start.
package com.fyber;

import android.app.Activity;

import com.fyber.mediation.MediationAdapterStarter;

public final class Fyber {
    public static Fyber with(String appId, Activity activity) {
        return new Fyber();
    }

    public Fyber withSecurityToken(String token) {
        return this;
    }

    public Settings start() {
        MediationAdapterStarter.adaptersInitializedFuture.complete(Boolean.TRUE);
        return new Settings();
    }

    /** No ad is ever shown, so there is no one to notify. */
    public static final class Settings {
        public Settings notifyUserOnCompletion(boolean notify) {
            return this;
        }

        public Settings notifyUserOnReward(boolean notify) {
            return this;
        }
    }
}
