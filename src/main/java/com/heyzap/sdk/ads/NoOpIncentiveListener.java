/*
 * Incentive result listener that ignores both complete and incomplete results.
 */
package com.heyzap.sdk.ads;

final class NoOpIncentiveListener implements HeyzapAds.OnIncentiveResultListener {
    @Override public void onComplete(String s) {}
    @Override public void onIncomplete(String s) {}
}
