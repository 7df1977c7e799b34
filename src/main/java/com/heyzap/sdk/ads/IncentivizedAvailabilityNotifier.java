/*
 * Tells the incentivized status listener, under the default tag, whether a cached incentivized ad
 * exists: available if one is cached, failed to fetch otherwise.
 */
package com.heyzap.sdk.ads;

import com.heyzap.internal.Constants;

final class IncentivizedAvailabilityNotifier implements Runnable {
    @Override
    public void run() {
        if (IncentivizedAd.incentivizedFetchWrapper.getCachedAd() != null) {
            IncentivizedAd.statusListener.onAvailable(Constants.DEFAULT_TAG);
        }
        else {
            IncentivizedAd.statusListener.onFailedToFetch(Constants.DEFAULT_TAG);
        }
    }
}
