// Stand-in for the Fyber SDK entry point: records the start; there are no mediation adapters to start.
package com.fyber;

import android.app.Activity;

import com.fyber.mediation.MediationAdapterStarter;

public final class Fyber {
    private static volatile boolean started;
    final String appId;
    String securityToken;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId);
    }

    public static boolean isStarted() {
        return started;
    }

    public Fyber withSecurityToken(String token) {
        this.securityToken = token;
        return this;
    }

    public Settings start() {
        started = true;
        MediationAdapterStarter.adaptersInitializedFuture.complete(Boolean.TRUE);
        return new Settings();
    }

    public static final class Settings {
        boolean notifyOnCompletion = true, notifyOnReward = true;

        public Settings notifyUserOnCompletion(boolean notify) {
            notifyOnCompletion = notify;
            return this;
        }

        public Settings notifyUserOnReward(boolean notify) {
            notifyOnReward = notify;
            return this;
        }
    }
}
