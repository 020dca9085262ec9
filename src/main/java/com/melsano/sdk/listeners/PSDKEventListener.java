/*
 * Four nested callback interfaces with no shared state. A login success carries the user name,
 * user id and access token, and each failure carries only a message. Payment and account deletion
 * report only whether the user dismissed or succeeded.
 */
package com.melsano.sdk.listeners;

/**
 * Listeners through which the SDK reports login, logout, payment and account deletion.
 */
public class PSDKEventListener {
    public interface OnLoginListener {
        void onLoginSuccessful(String userName, String userId, String accessToken);
        void onLoginFailed(String message);
    }

    public interface OnLogoutListener {
        void onLogoutSuccessful();
        void onLogoutFailed(String message);
    }

    public interface OnPaymentListener {
        void onDismiss();
        void onSuccessful();
    }

    public interface OnDelAccListener {
        void onDismiss();
        void onSuccessful();
    }
}
