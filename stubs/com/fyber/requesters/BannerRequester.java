// Stand-in for Fyber's BannerRequester: no ad network is reachable, so a request never yields a banner.
package com.fyber.requesters;

import android.content.Context;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.ads.banners.NetworkBannerSize;

import java.util.ArrayList;
import java.util.List;

public final class BannerRequester {
    final AdRequestCallback callback;
    final List<NetworkBannerSize> sizes = new ArrayList<>();

    private BannerRequester(AdRequestCallback callback) {
        this.callback = callback;
    }

    public static BannerRequester create(AdRequestCallback callback) {
        return new BannerRequester(callback);
    }

    public BannerRequester withNetworkSize(NetworkBannerSize size) {
        sizes.add(size);
        return this;
    }

    public void request(Context context) {
        if (!Fyber.isStarted()) callback.onRequestError(RequestError.SDK_NOT_STARTED);
        else callback.onAdNotAvailable(AdFormat.BANNER);
    }
}
