/*
 * Logs one Firebase Analytics event: the first argument names the event, and the bundle holds one
 * string parameter whose key is the second argument and whose value is the third.
 */
package black.caller.id.dialer.ios.iphone;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {

  public static void logFirebaseEvent(String firebaseEventStr, String firebaseEventString, String firebaseEvntStr,
                               FirebaseAnalytics mFirebaseAnalytics) {
    Bundle params = new Bundle();
    params.putString(firebaseEventString, firebaseEvntStr);
    mFirebaseAnalytics.logEvent(firebaseEventStr, params);
  }
}
