// Stand-in for the Heyzap SDK's BannerOptions: the network banner sizes a banner fetch asks for.
package com.heyzap.sdk.ads;

import android.content.Context;

import com.fyber.ads.banners.NetworkBannerSize;

import java.util.ArrayList;
import java.util.List;

public class BannerOptions {
    final List<NetworkBannerSize> sizes = new ArrayList<>();

    List<NetworkBannerSize> getNetworkBannerSizes(Context context) {
        return sizes;
    }
}
