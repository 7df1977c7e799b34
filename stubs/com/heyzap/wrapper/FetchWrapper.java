// Stand-in for the Heyzap SDK's fetch wrapper: holds the last fetched ad (no ad network is reachable, so none).
package com.heyzap.wrapper;

import com.fyber.ads.Ad;

public class FetchWrapper {
    private volatile Ad cachedAd;

    public Ad getCachedAd() { return cachedAd; }
}
