package androidx.multidex;

import android.content.Context;

/**
 * Stand-in for androidx MultiDex.install (an AAR on Google's repository only). On ART, which every
 * device this app supports runs (minSdkVersion 21), the runtime loads all dex files itself, so
 * there is nothing to install.
 */
public class MultiDex {
    public static void install(Context context) {
    }
}
