/*
 * Retryable step that requests a banner only while it holds the shared banner fetch lock. If
 * another fetch holds the lock, the task reschedules itself on its schedule. BannerRequestCallback
 * receives this task, so it can release the lock and call retry on failure.
 */
package com.heyzap.sdk.ads;

import com.fyber.ads.banners.NetworkBannerSize;
import com.fyber.requesters.BannerRequester;
import com.heyzap.internal.Logger;
import com.heyzap.internal.RetryManager;
import com.heyzap.wrapper.FetchLock;

class BannerFetchTask extends RetryManager.RetryableTask {
    final BannerAd bannerAd;
    final RetryManager.Schedule schedule;

    BannerFetchTask(BannerAd bannerAd, RetryManager.Schedule schedule) {
        this.bannerAd = bannerAd;
        this.schedule = schedule;
    }

    @Override
    public void run() {
        if (FetchLock.attemptLock(FetchLock.LockType.BANNER)) {
            Logger.debug("BannerAd - interstitial not fetching, executing");

            BannerRequester bannerRequester = BannerRequester.create(new BannerRequestCallback(this));

            // Each network size from the options is added to the requester in turn before the
            // single request is made.
            for (NetworkBannerSize size: bannerAd.bannerOptions.getNetworkBannerSizes(bannerAd.activity)) {
                bannerRequester = bannerRequester.withNetworkSize(size);
            }

            bannerRequester.request(bannerAd.activity);
        }
        else {
            Logger.debug("BannerAd - currently fetching a " + FetchLock.getActiveLock() + ", will retry fetch later");
            retry(schedule);
        }
    }
}
