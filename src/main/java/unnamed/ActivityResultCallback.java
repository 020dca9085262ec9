/*
 * Single-method callback that receives an activity result as an untyped Object.
 */
package unnamed;

import android.annotation.SuppressLint;

public interface ActivityResultCallback {
    void onActivityResult(@SuppressLint("UnknownNullness") Object result);
}
