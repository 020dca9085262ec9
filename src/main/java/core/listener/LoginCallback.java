package core.listener;

/**
 * Result of a login through the SDK.
 */
public interface LoginCallback {
    void onLoginSuccessful(String userName, String userId, String accessToken);
    void onLoginFailed(String message);
}
