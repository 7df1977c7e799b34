// Stand-in for Fyber's NetworkBannerSize: a banner size asked of one ad network.
package com.fyber.ads.banners;

public final class NetworkBannerSize {
    public final String network;
    public final int widthDp, heightDp;

    public NetworkBannerSize(String network, int widthDp, int heightDp) {
        this.network = network;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
