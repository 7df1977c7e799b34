// Stand-in for the Heyzap SDK's IncentivizedAd: the fetch state the SDK files read (no ad is ever fetched).
package com.heyzap.sdk.ads;

import com.heyzap.wrapper.FetchWrapper;

public final class IncentivizedAd {
    static final FetchWrapper incentivizedFetchWrapper = new FetchWrapper();
    static HeyzapAds.OnStatusListener statusListener;
}
