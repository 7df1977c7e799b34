// Stand-in for Fyber's Ad: an ad delivered by a requester (none is ever delivered here).
package com.fyber.ads;

import android.app.Activity;

public abstract class Ad {
    public abstract void start(Activity activity);
}
