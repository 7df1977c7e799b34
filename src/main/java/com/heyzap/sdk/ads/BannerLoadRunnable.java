/*
 * Holds the view, its launch token and two wait schedules for one banner load. When run, it starts
 * a BannerLoadTask under a RetryManager on the shared executor, using a static schedule built from
 * 20 seconds and 10.
 */
package com.heyzap.sdk.ads;

import com.heyzap.common.concurrency.ExecutorPool;
import com.heyzap.internal.RetryManager;
import com.heyzap.wrapper.FetchLock;

import java.util.concurrent.TimeUnit;

class BannerLoadRunnable implements Runnable {
    final BannerAdView bannerView;
    final Object token;
    final RetryManager.Schedule destroyWaitSchedule;
    final RetryManager.Schedule lockWaitSchedule;

    BannerLoadRunnable(BannerAdView bannerView, Object token, RetryManager.Schedule destroyWaitSchedule, RetryManager.Schedule lockWaitSchedule) {
        this.bannerView = bannerView;
        this.token = token;
        this.destroyWaitSchedule = destroyWaitSchedule;
        this.lockWaitSchedule = lockWaitSchedule;
    }

    @Override
    public void run() {
        // If the banner lock is already held when this runs, no load is started and nothing here
        // tries again.
        if (! FetchLock.isLocked(FetchLock.LockType.BANNER)) {
            final RetryManager retryManager = new RetryManager(new BannerLoadTask(this), new RetryManager.StaticSchedule(20, TimeUnit.SECONDS, 10), ExecutorPool.getInstance());
            retryManager.start();
        }
    }
}
