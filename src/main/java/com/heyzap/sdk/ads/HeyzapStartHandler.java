/*
 * Completes the SDK start once credentials are available. It starts Fyber with the credentials'
 * app id and security token for the stored activity, with user notifications on completion and
 * reward turned off. It then copies the disabled tags and any retry schedule into HeyzapAds, and
 * binds the adapters-initialized future to HeyzapAds.adaptersReadyFuture on the shared executor.
 * The result is always null.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;

import com.fyber.Fyber;
import com.fyber.mediation.MediationAdapterStarter;
import com.heyzap.common.concurrency.ExecutorPool;
import com.heyzap.common.concurrency.FutureHandler;
import com.heyzap.common.concurrency.FutureUtils;
import com.heyzap.wrapper.credentials.Credentials;

final class HeyzapStartHandler implements FutureHandler {
    final Activity activity;

    HeyzapStartHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * If o is null (for example when the credentials fetch failed), the SDK is not started.
     */
    @Override
    public Object handle(Object o, Exception e) {
        return startSdk((Credentials) o, e);
    }

    public Object startSdk(Credentials credentials, Exception exception) {
        if (credentials == null) {
            return null;
        }
        Fyber.with(credentials.appId, this.activity)
                .withSecurityToken(credentials.securityToken)
                .start()
                .notifyUserOnCompletion(false)
                .notifyUserOnReward(false);

        HeyzapAds.disabledTags = credentials.disabledTags;
        // A null schedule leaves whatever schedule HeyzapAds already uses.
        if (credentials.retrySchedule != null) {
            HeyzapAds.setRetrySchedule(credentials.retrySchedule);
        }

        FutureUtils.bind(MediationAdapterStarter.adaptersInitializedFuture, HeyzapAds.adaptersReadyFuture, ExecutorPool.getInstance());

        return null;
    }
}
