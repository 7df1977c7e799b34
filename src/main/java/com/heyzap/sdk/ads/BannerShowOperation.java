/*
 * Operation that places a loaded banner at the top for Gravity.TOP, or at the bottom for any other
 * gravity, and then shows it. The first time it is applied, it attaches a BannerEventListener and
 * starts the ad in the stored activity. The started flag on BannerAd keeps later shows from
 * repeating that setup.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.view.Gravity;

import com.heyzap.internal.Logger;

class BannerShowOperation implements BannerAd.BannerAdOperation {
    final int gravity;
    final Activity activity;
    final BannerAd bannerAd;
    BannerShowOperation(BannerAd bannerAd, int gravity, Activity activity) {
        this.bannerAd = bannerAd;
        this.gravity = gravity;
        this.activity = activity;
    }

    @Override
    public void apply(com.fyber.ads.banners.BannerAd fyberAd) {
        if (gravity == Gravity.TOP) {
            fyberAd.displayAtTop();
        }
        else {
            fyberAd.displayAtBottom();
        }

        if (! bannerAd.started) {
            fyberAd.withListener(new BannerEventListener(this));
            fyberAd.start(activity);
            bannerAd.started = true;
        }

        fyberAd.show();
        Logger.debug("BannerAd - internalShow - displayedAd");
    }
}
