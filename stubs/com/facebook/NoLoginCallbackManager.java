// Part of the CallbackManager stand-in: no login activity is ever started, so no result is its to handle.
package com.facebook;

import android.content.Intent;

class NoLoginCallbackManager implements CallbackManager {
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false, unlike the SDK's manager, which handles the login result.
        return false;
    }
}
