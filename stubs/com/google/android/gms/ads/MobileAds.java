// Stand-in for Google Mobile Ads' MobileAds: initialization has no ad service to reach.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
