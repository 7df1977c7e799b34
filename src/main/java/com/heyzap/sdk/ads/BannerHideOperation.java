/*
 * Operation applied to a loaded banner that either destroys it or only hides it, depending on the
 * flag fixed at construction.
 */
package com.heyzap.sdk.ads;

import com.heyzap.internal.Logger;

class BannerHideOperation implements BannerAd.BannerAdOperation {
    final boolean destroyOnHide;
    final BannerAd bannerAd;

    BannerHideOperation(BannerAd bannerAd, boolean destroyOnHide) {
        this.bannerAd = bannerAd;
        this.destroyOnHide = destroyOnHide;
    }

    @Override
    public void apply(com.fyber.ads.banners.BannerAd fyberAd) {
        if (this.destroyOnHide) {
            fyberAd.destroy();
        }
        else {
            fyberAd.hide();
        }

        Logger.debug("BannerAd - internalHide - hidden, destroyed: " + destroyOnHide);
    }
}
