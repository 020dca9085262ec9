package unnamed;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks each listed package up on the device and hands the ones not installed to the callback.
 * Runs off the UI thread.
 */
public class PackageCheckTask implements Runnable {
    public final PackageChecker checker;
    public final PackageCheckCallback callback;

    public PackageCheckTask(PackageChecker checker, PackageCheckCallback callback) {
        this.checker = checker;
        this.callback = callback;
    }

    @Override
    public void run() {
        PackageManager packageManager = checker.context.getPackageManager();
        List<String> missing = new ArrayList<>();
        for (String name : new ArrayList<>(checker.packageNames)) {
            try {
                packageManager.getPackageInfo(name, 0);
            } catch (PackageManager.NameNotFoundException e) {
                missing.add(name);
            }
        }
        callback.onChecked(missing);
    }
}
