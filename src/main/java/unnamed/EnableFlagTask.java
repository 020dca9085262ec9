/*
 * Runnable that sets LoginWebDialog.isPendingLogin to TRUE each time it runs.
 */
package unnamed;

public class EnableFlagTask implements Runnable {
   public EnableFlagTask(LoginDelayTask task) {
   }

   @Override
   public void run() {
      LoginWebDialog.isPendingLogin = Boolean.TRUE;
   }
}
