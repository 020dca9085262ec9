/*
 * Receives the Facebook SDK login outcome for a LoginWebDialog. On success the access token string
 * goes to exchangeToken with login type 2. A cancel is handled only while the static isShowing
 * flag is set: if a login is pending and the checked package is installed, DelayedLoginTask is
 * posted with a one-second delay. Both static flags are then cleared. Errors are ignored.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Handler;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public class FacebookLoginCallback implements FacebookCallback {
    public final LoginWebDialog loginManager;

    public FacebookLoginCallback(LoginWebDialog loginManager) {
        super();
        this.loginManager = loginManager;
    }

    @Override
    public void onCancel() {
        if(LoginWebDialog.isShowing.booleanValue()) {
            Boolean pending = LoginWebDialog.isPendingLogin;
            if(pending.booleanValue()) {
                PackageManager packageManager = LoginWebDialog.activity.getPackageManager();
                int installed = 0;
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent,
                    // which leaves installed at 0 and skips the delayed task.
                    packageManager.getPackageInfo("com.facebook.katana", 1);
                    installed = 1;
                }
                catch(PackageManager.NameNotFoundException e) {
                }

                if(installed != 0) {
                    new Handler().postDelayed(new DelayedLoginTask(this), 1000L);
                }

                LoginWebDialog.isPendingLogin = Boolean.valueOf(false);
            }

            LoginWebDialog.isShowing = Boolean.valueOf(false);
        }
    }

    @Override
    public void onError(FacebookException e) {
    }

    @Override
    public void onSuccess(Object result) {
        LoginWebDialog dialog = this.loginManager;
        String token = ((LoginResult)result).getAccessToken().getToken();
        int loginType = 2;
        dialog.exchangeToken(token, loginType);
    }
}
