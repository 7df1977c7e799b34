/*
 * Shows a long toast in the given activity saying that HeyzapAds.start() must be called first.
 * Toasts need a thread with a Looper, such as the UI thread.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.widget.Toast;

final class StartRequiredToast implements Runnable {
    final Activity activity;

    StartRequiredToast(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(
                activity,
                "You must call HeyzapAds.start() first",
                Toast.LENGTH_LONG
        ).show();
    }
}
