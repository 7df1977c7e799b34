// Stand-in for the Facebook SDK's CallbackManager: the sign-in stand-in starts no login activity, so no result is ever its to handle.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new NoLoginCallbackManager();
        }
    }
}
