/*
 * Reads a package's signing signatures; flag 64 is PackageManager.GET_SIGNATURES, without which
 * the signatures field is left null.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignatureResolver extends SignatureSource {
    @Override
    public Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(str, 64).signatures;
    }
}
