/*
 * Runnable that runs the banner ad's request when executed.
 */
package com.heyzap.sdk.ads;

class BannerFetchRunnable implements Runnable {
    final BannerAd bannerAd;

    BannerFetchRunnable(BannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public void run() {
        bannerAd.executeRequest();
    }
}
