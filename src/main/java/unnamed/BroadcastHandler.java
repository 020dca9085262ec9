/*
 * Delivers queued broadcasts on the looper's thread. A message with what 1 drains the dispatcher's
 * pending list in batches and calls each item's receivers with the dispatcher's context and the
 * item's intent. Any other message goes to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class BroadcastHandler extends Handler {
    public final BroadcastDispatcher dispatcher;

    public BroadcastHandler(BroadcastDispatcher dispatcher, Looper looper) {
        super(looper);
        this.dispatcher = dispatcher;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                BroadcastDispatcher dispatcher = this.dispatcher;
                while (true) {
                    int N;
                    IntentPair[] arr;
                    // The list is copied and cleared under the lock, and receivers run outside it,
                    // so other threads can keep queuing meanwhile. The loop repeats until a pass
                    // finds the list empty, so items queued during delivery go out in this same
                    // message.
                    synchronized (dispatcher.lock) {
                        N = dispatcher.pending.size();
                        if (N <= 0) {
                            return;
                        }
                        arr = new IntentPair[N];
                        dispatcher.pending.toArray(arr);
                        dispatcher.pending.clear();
                    }
                    for (int i = 0; i < N; i++) {
                        IntentPair broadcastItem = arr[i];
                        int N2 = broadcastItem.extras.size();
                        for (int j = 0; j < N2; j++) {
                            ReceiverRecord receiver = (ReceiverRecord) broadcastItem.extras.get(j);
                            // The flag is read at delivery time, so a receiver unregistered after
                            // the batch was copied is skipped.
                            if (!receiver.unregistered) {
                                receiver.receiver.onReceive(this.dispatcher.context, broadcastItem.intent);
                            }
                        }
                    }
                }
            default:
                super.handleMessage(message);
        }
    }
}
