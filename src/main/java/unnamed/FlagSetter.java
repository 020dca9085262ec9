/*
 * Runnable whose run sets LoginWebDialog.isPendingLogin to true.
 */
package unnamed;

public class FlagSetter implements Runnable {

    public FlagSetter(LoginDelayTask task) {
    }

    @Override
    public void run() {
        LoginWebDialog.isPendingLogin = Boolean.valueOf(true);
    }
}
