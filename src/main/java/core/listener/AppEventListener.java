/*
 * Hooks the game calls on its host for platform features. They cover safe-area insets, record
 * permission with an asynchronous callback, icon changes, screenshot saving, minimise state,
 * in-app review and restarting the app.
 */
package core.listener;

public interface AppEventListener
{
    int getSafeAreaInsetsMargin();

    boolean isRecordPermissionAllowed();
    public void requestRecordPermission(VoiceRecordPermissionCallback cb);

    public void changeIcon(int iconState);
    public boolean is3in1();
    public void saveScreenShot(String path, SaveScreenShotListener l);
    public byte[] j(byte[] data);
    public void s(byte[] data);
    public boolean isMinimize();
    public String getPath();
    public String InAppReview();
    public void restartApp();
    public boolean isCheckLoad(boolean parCheckRoot);
}
