// Part of the LoginManager stand-in: ends a login attempt in onError of the registered callback.
package com.facebook.login;

import com.facebook.FacebookException;

class LoginErrorRunnable implements Runnable {
    final LoginManager manager;

    LoginErrorRunnable(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.callback != null) manager.callback.onError(new FacebookException("Facebook sign-in is not available"));
    }
}
