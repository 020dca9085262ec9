/*
 * Runs emoji setup inside a named trace section, initializing the manager only when one is
 * installed.
 */
package unnamed;

public class EmojiInitRunnable implements Runnable {
   @Override
   public void run() {
      try {
         Trace2.begin("EmojiCompat.EmojiCompatInitializer.run");
         if (EmojiManager.isInstalled()) {
            EmojiManager.getInstance().init();
         }
      } catch (Throwable e) {
         // On failure the section is ended through Trace2 before rethrowing; success ends it
         // through TraceUtil instead.
         Trace2.end();
         throw e;
      }
      TraceUtil.endSection();
   }
}
