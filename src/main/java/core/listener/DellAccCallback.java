package core.listener;

/**
 * Called once the account has been deleted through the SDK.
 */
public interface DellAccCallback {
    void onSuccessful();
}
