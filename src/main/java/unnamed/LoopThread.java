/*
 * Reads packets on its own thread: while the client is connected, each pass clears its ready flag
 * and reads one packet from its reader, or sleeps 500 ms if there is no reader yet. Any exception
 * disconnects the client and interrupts this thread.
 */
package unnamed;

public class LoopThread extends Thread {
   public final NetworkClient client;

   public LoopThread(NetworkClient client) {
      this.client = client;
   }

   @Override
   public void run() {
      while(true) {
         NetworkClient client = this.client;
         if(!client.connected) {
            return;
         }

         try {
            if(client.reader != null) {
               client.ready = false;
               client.readPacket(client.reader, false);
            } else {
               CommonUtils.sleep(500L);
            }
         } catch (Exception e) {
            this.client.disconnect();
            Thread.currentThread().interrupt();
         }
      }
   }
}
