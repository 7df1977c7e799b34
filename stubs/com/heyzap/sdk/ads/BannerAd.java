// Stand-in for the Heyzap SDK's BannerAd: fetches a Fyber banner and applies show/hide operations to it.
package com.heyzap.sdk.ads;

import android.app.Activity;

import com.heyzap.common.concurrency.ExecutorPool;
import com.heyzap.internal.RetryManager;

import java.util.ArrayList;
import java.util.List;

class BannerAd {
    interface BannerAdOperation {
        void apply(com.fyber.ads.banners.BannerAd fyberAd);
    }

    interface Listener {
        void onAdError(HeyzapAds.BannerError error);

        void onAdLoaded();

        void onAdClicked();
    }

    static Listener instanceListener;
    final Activity activity;
    final BannerOptions bannerOptions;
    volatile boolean failed;
    boolean started;
    private com.fyber.ads.banners.BannerAd fyberAd;
    private final List<BannerAdOperation> pending = new ArrayList<>();

    BannerAd(Activity activity, BannerOptions bannerOptions) {
        this.activity = activity;
        this.bannerOptions = bannerOptions;
    }

    void executeRequest() {
        RetryManager.Schedule schedule = HeyzapAds.retrySchedule;
        new RetryManager(new BannerFetchTask(this, schedule), schedule, ExecutorPool.getInstance()).start();
    }

    /** A fetched banner (when not null) replaces the held one; the operation runs on it now or once one arrives. */
    synchronized void processOrQueueCommand(com.fyber.ads.banners.BannerAd fetched, BannerAdOperation operation) {
        if (operation != null) pending.add(operation);
        if (fetched != null) fyberAd = fetched;
        if (fyberAd == null) return;
        for (BannerAdOperation op : pending) op.apply(fyberAd);
        pending.clear();
    }
}
