package unnamed;

import com.melsano.sdk.PrivateSDK;

import org.json.JSONObject;

/**
 * Handles the sign-out reply on the UI thread: status 1 logs out locally, anything else (or no
 * reply) is reported as a failed logout with the server's message.
 */
public final class SignOutResultRunnable implements Runnable {
    public final SignOutRunnable task;
    public final JSONObject response;

    public SignOutResultRunnable(SignOutRunnable task, JSONObject response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        String message = null;
        try {
            if (response.getInt("status") == 1) {
                PrivateSDK.logout();
                return;
            }
            message = response.optString("msg", null);
        } catch (Exception e) {
        }
        PrivateSDK.onLogoutListener.onLogoutFailed(message);
    }
}
