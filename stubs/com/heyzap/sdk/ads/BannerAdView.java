// Stand-in for the Heyzap SDK's BannerAdView: a view that asks Fyber for a banner (none is ever served) and reports to its listener.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.fyber.ads.banners.BannerAd;
import com.fyber.requesters.BannerRequester;
import com.heyzap.internal.RetryManager;

import java.util.concurrent.atomic.AtomicReference;

public class BannerAdView extends FrameLayout {
    final Activity activity;
    HeyzapAds.BannerListener bannerListener;
    String activityOnLoadedMethod, activityOnClickedMethod, activityOnErrorMethod;
    final AtomicReference<Object> activeLaunchRef = new AtomicReference<>();

    public BannerAdView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /** No destroy runs asynchronously here, so none is ever pending. */
    boolean waitingForDestroyToComplete() {
        return false;
    }

    void createAndLoadFyberBanner(RetryManager.RetryableTask task, Object token) {
        BannerRequester.create(new BannerViewRequestCallback(this, new BannerViewListener(this, task))).request(activity);
    }

    void dispatchOnAdLoaded(BannerAd fyberAd) {
        activity.runOnUiThread(new BannerLoadedRunnable(this));
    }

    void dispatchOnAdClicked(BannerAd fyberAd) {
        activity.runOnUiThread(new BannerClickRunnable(this));
    }

    void dispatchOnAdError(BannerAd fyberAd, String message) {
        activity.runOnUiThread(new BannerErrorRunnable(this, message, fyberAd));
    }
}
