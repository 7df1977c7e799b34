// Stand-in for Fyber's BannerRequester: no ad network is reachable, so a request never yields a banner.
package com.fyber.requesters;

import android.content.Context;

import com.fyber.ads.AdFormat;
import com.fyber.ads.banners.NetworkBannerSize;

public final class BannerRequester {
    final AdRequestCallback callback;

    private BannerRequester(AdRequestCallback callback) {
        this.callback = callback;
    }

    public static BannerRequester create(AdRequestCallback callback) {
        return new BannerRequester(callback);
    }

    public BannerRequester withNetworkSize(NetworkBannerSize size) {
        return this;
    }

    public void request(Context context) {
        // Answers within request(), not later as in Fyber.
        callback.onAdNotAvailable(AdFormat.BANNER);
    }
}
