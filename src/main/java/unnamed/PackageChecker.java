package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared list of package names whose presence on the device PackageCheckTask checks.
 */
public class PackageChecker {
    public static PackageChecker instance;
    public final Context context;
    public final List<String> packageNames = new ArrayList<>();

    public PackageChecker(Context context) {
        this.context = context;
    }
}
