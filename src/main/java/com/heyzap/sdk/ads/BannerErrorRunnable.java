/*
 * Reports a banner error to the host in the same two ways as the click path: first the view's
 * listener, then a reflective call to the activity method named by activityOnErrorMethod. Each
 * channel gets its own error, built from the stored message with reason UNKNOWN.
 */
package com.heyzap.sdk.ads;

import com.heyzap.internal.Constants;
import com.heyzap.internal.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class BannerErrorRunnable implements Runnable {
    final BannerAdView bannerView;
    final String message;
    final com.fyber.ads.banners.BannerAd bannerAd;

    BannerErrorRunnable(BannerAdView bannerView, String message, com.fyber.ads.banners.BannerAd bannerAd) {
        this.bannerView = bannerView;
        this.message = message;
        this.bannerAd = bannerAd;
    }

    @Override
    public void run() {
        if(bannerView.bannerListener!=null) {
            bannerView.bannerListener.onAdError(bannerView, new HeyzapAds.BannerErrorImpl(Constants.FetchFailureReason.UNKNOWN, message));
            // When the listener is the activity itself, the reflective call is skipped so the
            // error arrives once.
            if(bannerView.bannerListener==bannerView.activity) return;
        }
        if(bannerView.activityOnErrorMethod!=null){
            try {
                // The named method must be public, because getMethod finds only public members,
                // and must take exactly (BannerAdView, BannerError).
                Method method = bannerView.activity.getClass().getMethod(bannerView.activityOnErrorMethod,BannerAdView.class,HeyzapAds.BannerError.class);
                method.invoke(bannerView.activity, bannerView, new HeyzapAds.BannerErrorImpl(Constants.FetchFailureReason.UNKNOWN, message));
            } catch (NoSuchMethodException e) {
                Logger.trace(e);
            } catch (IllegalArgumentException e) {
                Logger.trace(e);
            } catch (IllegalAccessException e) {
                Logger.trace(e);
            } catch (InvocationTargetException e) {
                Logger.trace(e);
            }
        }
    }
}
