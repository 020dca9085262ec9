/*
 * Receives the result of a record-permission request as granted or denied.
 */
package core.listener;

public interface VoiceRecordPermissionCallback {
    void onGranted();
    void onDenied();
}
