// Stand-in for the Facebook SDK's AccessToken: the sign-in stand-in never signs in, so there is no current token.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
