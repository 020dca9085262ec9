/*
 * Callback interface with one method that receives an int request code.
 */
package unnamed;

public interface PermissionResultListener {
    void validateRequestPermissionsRequestCode(int i);
}
