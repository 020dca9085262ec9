package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play services' GoogleSignIn. A sign-in result gives an account only when its
 * intent carries an "id_token" extra (the user's input); otherwise it fails with status 12501
 * (sign-in cancelled).
 */
public final class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra("id_token");
        if (idToken == null) {
            return new Task<>(null, new ApiException(12501));
        }
        return new Task<>(new GoogleSignInAccount(idToken), null);
    }
}
