/*
 * Dialog click handler for a denied record permission: it tells the launcher's
 * recordPermissionCallback of the denial if one is set, otherwise exits the process with status
 * -1.
 */
package unnamed;

import android.content.DialogInterface;

import com.melsano.ninjaprivate.AndroidLauncher;

import core.listener.VoiceRecordPermissionCallback;

public class PermissionDeniedListener implements DialogInterface.OnClickListener {
    public final AndroidLauncher launcher;

    public PermissionDeniedListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clicked button index is ignored, so every button behaves the same.
        VoiceRecordPermissionCallback callback = this.launcher.recordPermissionCallback;
        if (callback != null) {
            callback.onDenied();
        } else {
            System.exit(-1);
        }
    }
}
