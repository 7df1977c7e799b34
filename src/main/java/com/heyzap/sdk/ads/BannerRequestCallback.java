/*
 * Receives the outcome of a BannerFetchTask's request, and each outcome releases the banner fetch
 * lock the task took. An available ad is handed to the BannerAd with a null command. No fill or a
 * request error first asks the task to retry, and only when retries are used up marks the BannerAd
 * failed and notifies the static instance listener.
 */
package com.heyzap.sdk.ads;

import com.fyber.ads.Ad;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.AdRequestCallback;
import com.fyber.requesters.RequestError;
import com.heyzap.internal.Constants;
import com.heyzap.internal.Logger;
import com.heyzap.wrapper.FetchLock;

class BannerRequestCallback implements AdRequestCallback {
    final BannerFetchTask fetchTask;

    BannerRequestCallback(BannerFetchTask fetchTask) {
        this.fetchTask = fetchTask;
    }

    @Override
    public void onAdAvailable(Ad ad) {
        Logger.debug("BannerAd - onAdAvailable");
        FetchLock.attemptUnlock(FetchLock.LockType.BANNER);
        com.fyber.ads.banners.BannerAd fyberAd = (com.fyber.ads.banners.BannerAd) ad;
        fetchTask.bannerAd.processOrQueueCommand(fyberAd, null);

    }

    @Override
    public void onAdNotAvailable(AdFormat adFormat) {
        FetchLock.attemptUnlock(FetchLock.LockType.BANNER);
        Logger.debug("BannerAd - onAdNotAvailable");
        // A false result from retry() means no further attempt is scheduled, and only then does
        // the failure reach the host, as NO_FILL.
        if (!fetchTask.retry()) {
            fetchTask.bannerAd.failed = true;
            if (BannerAd.instanceListener != null) {
                BannerAd.instanceListener.onAdError(new HeyzapAds.BannerErrorImpl(Constants.FetchFailureReason.NO_FILL, "not available"));
            }
        }
    }

    @Override
    public void onRequestError(RequestError requestError) {
        Logger.debug("BannerAd - onRequestError " + requestError.getDescription());
        FetchLock.attemptUnlock(FetchLock.LockType.BANNER);
        if (! fetchTask.retry()) {
            fetchTask.bannerAd.failed = true;
            if (BannerAd.instanceListener != null) {
                // The error text is the RequestError's string form, reported with reason UNKNOWN.
                BannerAd.instanceListener.onAdError(new HeyzapAds.BannerErrorImpl(Constants.FetchFailureReason.UNKNOWN, String.valueOf(requestError)));
            }
        }
    }
}
