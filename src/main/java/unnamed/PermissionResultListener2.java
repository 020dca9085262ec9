/*
 * Callback contract for receiving a permission request's code, permissions and grant results.
 */
package unnamed;

public interface PermissionResultListener2 {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
