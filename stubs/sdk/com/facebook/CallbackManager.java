package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

/**
 * Stand-in for the Facebook SDK's CallbackManager: hands activity results of the Facebook login
 * request to LoginManager.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }
}
