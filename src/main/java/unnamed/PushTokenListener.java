/*
 * Handles completion of a task that yields a push-token string. A failed task is ignored. On
 * success the token is printed, stored as the preference "ps_push_token", and then the SDK's
 * push-token registration is called.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.melsano.sdk.PrivateSDK;

public class PushTokenListener implements OnCompleteListener<String> {
    public PushTokenListener(PrivateSDK sdk) {
    }

    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            return;
        }
        String token = task.getResult();
        System.out.println("firebase push token: " + token);
        RequestUtils.putPref(PrivateSDK.mActivity, "ps_push_token", token);
        PrivateSDK.vRegisterPushToken();
    }
};
