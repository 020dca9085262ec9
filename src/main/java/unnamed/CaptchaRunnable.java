package unnamed;

import com.melsano.sdk.PrivateSDK;

/**
 * Opens the captcha page for the given key and code. Runs on the UI thread.
 */
public final class CaptchaRunnable implements Runnable {
    public final String sdkSecureKey;
    public final String capCha;

    public CaptchaRunnable(String sdkSecureKey, String capCha) {
        this.sdkSecureKey = sdkSecureKey;
        this.capCha = capCha;
    }

    @Override
    public void run() {
        new AccountDeletionDialog2(PrivateSDK.mActivity, sdkSecureKey, capCha);
    }
}
