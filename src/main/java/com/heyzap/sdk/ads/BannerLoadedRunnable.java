/*
 * Delivers the banner-loaded event to the host: the view's listener is called first, then the
 * activity method named by activityOnLoadedMethod is looked up by reflection with a single
 * BannerAdView parameter and invoked. Lookup or invocation failures are only traced.
 */
package com.heyzap.sdk.ads;

import com.heyzap.internal.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class BannerLoadedRunnable implements Runnable {
    final BannerAdView bannerView;

    BannerLoadedRunnable(BannerAdView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        if (bannerView.bannerListener!=null) {
            bannerView.bannerListener.onAdLoaded(bannerView);
            // An activity that is also the listener is not called a second time by reflection.
            if(bannerView.bannerListener==bannerView.activity) return;
        }
        if(bannerView.activityOnLoadedMethod!=null){
            try {
                Method method = bannerView.activity.getClass().getMethod(bannerView.activityOnLoadedMethod,BannerAdView.class);
                method.invoke(bannerView.activity, bannerView);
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
