// Stand-in for the Heyzap SDK's com.heyzap.internal.Logger: writes to android.util.Log.
package com.heyzap.internal;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Heyzap";

    public static void log(String message) { Log.i(TAG, message); }

    public static void debug(String message) { Log.d(TAG, message); }

    public static void trace(Throwable t) { Log.d(TAG, "trace", t); }
}
