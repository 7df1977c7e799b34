// Stand-in for Fyber's NetworkBannerSize: a banner size asked of one ad network (the app sets none).
package com.fyber.ads.banners;

public final class NetworkBannerSize {
}
