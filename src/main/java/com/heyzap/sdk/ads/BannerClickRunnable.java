/*
 * Delivers a banner click to the host: the view's listener gets onAdClicked first, then the
 * activity method named by activityOnClickedMethod is found by reflection and invoked with the
 * view. Any lookup or invocation failure is only traced.
 */
package com.heyzap.sdk.ads;

import com.heyzap.internal.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class BannerClickRunnable implements Runnable {
    final BannerAdView bannerView;
    BannerClickRunnable(BannerAdView bannerView) {
        this.bannerView = bannerView;
    }
    @Override
    public void run() {
        if (bannerView.bannerListener!=null) {
            bannerView.bannerListener.onAdClicked(bannerView);
            // Returning here keeps an activity that is also the listener from being notified
            // twice.
            if(bannerView.bannerListener==bannerView.activity) return;
        }
        if(bannerView.activityOnClickedMethod!=null){
            try {
                Method method = bannerView.activity.getClass().getMethod(bannerView.activityOnClickedMethod,BannerAdView.class);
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
