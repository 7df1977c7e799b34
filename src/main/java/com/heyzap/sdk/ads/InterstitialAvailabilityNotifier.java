/*
 * Tells the interstitial status listener, under the default tag, whether a cached interstitial
 * exists: available if one is cached, failed to fetch otherwise.
 */
package com.heyzap.sdk.ads;

import com.heyzap.internal.Constants;

final class InterstitialAvailabilityNotifier implements Runnable {
    @Override
    public void run() {
        if (InterstitialAd.interstitialFetchWrapper.getCachedAd() != null) {
            InterstitialAd.statusListener.onAvailable(Constants.DEFAULT_TAG);
        }
        else {
            InterstitialAd.statusListener.onFailedToFetch(Constants.DEFAULT_TAG);
        }

    }
}
