// Stand-in for the Heyzap SDK's HeyzapAds: shared state and listener types the SDK files use (no ad is ever served).
package com.heyzap.sdk.ads;

import com.heyzap.internal.Constants;
import com.heyzap.internal.RetryManager;

import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public final class HeyzapAds {
    static Set<String> disabledTags;
    static final CompletableFuture<Boolean> adaptersReadyFuture = new CompletableFuture<>();
    static volatile RetryManager.Schedule retrySchedule = new RetryManager.StaticSchedule(20, TimeUnit.SECONDS, 10);

    static void setRetrySchedule(RetryManager.Schedule schedule) {
        retrySchedule = schedule;
    }

    public interface BannerError {
        Constants.FetchFailureReason getErrorCode();

        String getErrorMessage();
    }

    static class BannerErrorImpl implements BannerError {
        final Constants.FetchFailureReason reason;
        final String message;

        BannerErrorImpl(Constants.FetchFailureReason reason, String message) {
            this.reason = reason;
            this.message = message;
        }

        @Override public Constants.FetchFailureReason getErrorCode() { return reason; }

        @Override public String getErrorMessage() { return message; }
    }

    public interface BannerListener {
        void onAdClicked(BannerAdView view);

        void onAdLoaded(BannerAdView view);

        void onAdError(BannerAdView view, BannerError error);
    }

    public interface OnStatusListener {
        void onAvailable(String tag);

        void onFailedToFetch(String tag);
    }

    public interface OnIncentiveResultListener {
        void onComplete(String tag);

        void onIncomplete(String tag);
    }
}
