// Stand-in for the Heyzap SDK's com.heyzap.internal.Constants (the members the SDK files use).
package com.heyzap.internal;

public final class Constants {
    public static final String DEFAULT_TAG = "default";

    public enum FetchFailureReason { UNKNOWN, NO_FILL }
}
