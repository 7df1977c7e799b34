// Stand-in for Fyber's BannerAd: the banner operations the Heyzap files apply (no banner is ever delivered here).
package com.fyber.ads.banners;

import com.fyber.ads.Ad;

public abstract class BannerAd extends Ad {
    public abstract BannerAd withListener(BannerAdListener listener);

    public abstract BannerAd displayAtTop();

    public abstract BannerAd displayAtBottom();

    public abstract void show();

    public abstract void hide();

    public abstract void destroy();
}
