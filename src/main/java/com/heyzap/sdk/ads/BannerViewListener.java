/*
 * Listener for a banner loaded into a BannerAdView. The load and error callbacks both release the
 * banner fetch lock taken before the load. An error first asks the retry task to try again and
 * reaches the view only when it cannot, while loads and clicks go straight to the view's dispatch
 * methods.
 */
package com.heyzap.sdk.ads;

import com.fyber.ads.banners.BannerAdListener;
import com.heyzap.internal.Logger;
import com.heyzap.internal.RetryManager;
import com.heyzap.wrapper.FetchLock;

class BannerViewListener implements BannerAdListener {
    final BannerAdView bannerView;
    final RetryManager.RetryableTask retryTask;

    BannerViewListener(BannerAdView bannerView, RetryManager.RetryableTask retryTask) {
        this.bannerView = bannerView;
        this.retryTask = retryTask;
    }

    @Override
    public void onAdError(com.fyber.ads.banners.BannerAd fyberAd, String s) {
        Logger.log("BannerAdView - onAdError: " + s);
        FetchLock.attemptUnlock(FetchLock.LockType.BANNER);

        if (! retryTask.retry()) {
            bannerView.dispatchOnAdError(fyberAd, s);
        }
    }

    @Override
    public void onAdLoaded(com.fyber.ads.banners.BannerAd fyberAd) {
        Logger.log("BannerAdView - onAdLoaded");
        FetchLock.attemptUnlock(FetchLock.LockType.BANNER);

        bannerView.dispatchOnAdLoaded(fyberAd);
    }

    @Override
    public void onAdClicked(com.fyber.ads.banners.BannerAd fyberAd) {
        bannerView.dispatchOnAdClicked(fyberAd);
    }

    @Override
    public void onAdLeftApplication(com.fyber.ads.banners.BannerAd fyberAd) {}
}
