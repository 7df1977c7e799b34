// Stand-in for Firebase Instance ID: no Firebase backend is reachable, so no token is ever issued (getToken() is null, as before a real token arrives).
package com.google.firebase.iid;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return null;
    }
}
