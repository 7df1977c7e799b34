/*
 * Runs on the UI thread and decides whether a banner load may go ahead. A stale token drops the
 * load, a pending destroy waits on the destroy schedule, and a busy banner lock waits on the lock
 * schedule. Otherwise the task takes the lock and creates and loads the banner.
 */
package com.heyzap.sdk.ads;

import com.heyzap.internal.Logger;
import com.heyzap.internal.RetryManager;
import com.heyzap.wrapper.FetchLock;

class BannerLoadTask extends RetryManager.UIThreadRetryableTask {
    final BannerLoadRunnable loader;

    BannerLoadTask(BannerLoadRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void runOnUiThread() {
        // This is a reference comparison. A token other than the one this load started with marks
        // the load as stale, so it ends without retrying.
        if (this.loader.bannerView.activeLaunchRef.get() != loader.token) {
            Logger.debug("BannerAdView was destroyed. Cancelling load.");
        }
        else if (this.loader.bannerView.waitingForDestroyToComplete()) {
            Logger.debug("BannerAdView waiting for previous destroy to process.");
            this.retry(this.loader.destroyWaitSchedule);
        }
        else {
            if(! FetchLock.attemptLock(FetchLock.LockType.BANNER)) {
                Logger.debug("BannerAdView - Banner fetch lock failed, currently held by " + FetchLock.getActiveLock() + ". Will retry later.");
                retry(loader.lockWaitSchedule);
            } else {
                this.loader.bannerView.createAndLoadFyberBanner(this, loader.token);
            }
        }
    }
}
