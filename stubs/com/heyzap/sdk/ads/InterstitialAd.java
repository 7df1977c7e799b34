// Stand-in for the Heyzap SDK's InterstitialAd: display shows the cached interstitial, and none is ever fetched.
package com.heyzap.sdk.ads;

import android.app.Activity;

import com.fyber.ads.Ad;
import com.heyzap.wrapper.FetchWrapper;

public final class InterstitialAd {
    static final FetchWrapper interstitialFetchWrapper = new FetchWrapper();
    static HeyzapAds.OnStatusListener statusListener;

    public static void display(Activity activity) {
        Ad ad = interstitialFetchWrapper.getCachedAd();
        if (ad != null) ad.start(activity);
    }
}
