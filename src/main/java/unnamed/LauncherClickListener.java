/*
 * Dialog click handler that requests the launcher's permissions through PermissionHelper with
 * request code 1925, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.melsano.ninjaprivate.AndroidLauncher;

public class LauncherClickListener implements DialogInterface.OnClickListener {
    public final AndroidLauncher launcher;
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PermissionHelper.requestPermissions(AndroidLauncher.activity, launcher.permissions, 1925);
    }

    public LauncherClickListener(AndroidLauncher androidLauncher) {
        launcher = androidLauncher;
    }
}
