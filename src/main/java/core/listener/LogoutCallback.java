package core.listener;

/**
 * Result of a logout through the SDK.
 */
public interface LogoutCallback {
    void onLogoutSuccessful();
    void onLogoutFailed(String message);
}
