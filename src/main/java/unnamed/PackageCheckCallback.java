package unnamed;

import android.util.Log;

import com.melsano.ninjaprivate.AndroidLauncher;

import java.util.List;

/**
 * Receives the packages that the launcher's package check did not find, and logs them.
 */
public class PackageCheckCallback {
    public final AndroidLauncher launcher;

    public PackageCheckCallback(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    public void onChecked(List<String> missing) {
        for (String name : missing) {
            Log.w("PackageCheck", "not installed: " + name);
        }
    }
}
