// Part of the BannerAdView stand-in: starts a delivered banner on the view's activity, or reports the miss to the view's listener.
package com.heyzap.sdk.ads;

import com.fyber.ads.Ad;
import com.fyber.ads.AdFormat;
import com.fyber.ads.banners.BannerAd;
import com.fyber.requesters.AdRequestCallback;
import com.fyber.requesters.RequestError;

class BannerViewRequestCallback implements AdRequestCallback {
    final BannerAdView view;
    final BannerViewListener listener;

    BannerViewRequestCallback(BannerAdView view, BannerViewListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onAdAvailable(Ad ad) {
        ((BannerAd) ad).withListener(listener).start(view.activity);
    }

    @Override
    public void onAdNotAvailable(AdFormat format) {
        listener.onAdError(null, "not available");
    }

    @Override
    public void onRequestError(RequestError error) {
        listener.onAdError(null, error.getDescription());
    }
}
