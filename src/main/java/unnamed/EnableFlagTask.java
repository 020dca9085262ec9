package unnamed;

/**
 * The host argument is unused. Running this only sets the pending-login flag.
 */
public class EnableFlagTask implements Runnable {
   public EnableFlagTask(TaskHost host) {
   }

   @Override
   public void run() {
      Flags.isPendingLogin = Boolean.TRUE;
   }
}
