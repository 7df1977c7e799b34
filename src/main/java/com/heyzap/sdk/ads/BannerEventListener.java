/*
 * Forwards events from the shown third-party banner to the static BannerAd.instanceListener, which
 * is checked for null on each call. An error also marks the owning BannerAd as failed, reached
 * through the show operation that created this listener. Leaving the application is ignored.
 */
package com.heyzap.sdk.ads;

import com.fyber.ads.banners.BannerAdListener;
import com.heyzap.internal.Constants;

class BannerEventListener implements BannerAdListener {

    final BannerShowOperation showOperation;
    BannerEventListener(BannerShowOperation showOperation) {
        this.showOperation = showOperation;
    }

    @Override
    public void onAdError(com.fyber.ads.banners.BannerAd fyberAd, String s) {
        if (BannerAd.instanceListener != null) {
            BannerAd.instanceListener.onAdError(new HeyzapAds.BannerErrorImpl(Constants.FetchFailureReason.UNKNOWN, s));
        }

        // The failed flag is set even when no listener is registered.
        showOperation.bannerAd.failed = true;
    }

    @Override
    public void onAdLoaded(com.fyber.ads.banners.BannerAd fyberAd) {
        if (BannerAd.instanceListener != null) {
            BannerAd.instanceListener.onAdLoaded();
        }
    }

    @Override
    public void onAdClicked(com.fyber.ads.banners.BannerAd fyberAd) {
        if (BannerAd.instanceListener != null) {
            BannerAd.instanceListener.onAdClicked();
        }
    }

    @Override
    public void onAdLeftApplication(com.fyber.ads.banners.BannerAd fyberAd) {}
}
