package unnamed;

import org.json.JSONObject;

/**
 * Ends the push-token registration on the UI thread by hiding the progress indicator.
 */
public final class UiNotifyTask implements Runnable {
    public final PushRegistrationTask task;
    public final JSONObject response;

    public UiNotifyTask(PushRegistrationTask task, JSONObject response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        AlertUtils.dismissProgress();
    }
}
