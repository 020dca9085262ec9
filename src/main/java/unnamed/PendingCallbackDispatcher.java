/*
 * Delivers one result to every callback queued under this key in PendingRequests. The queue is
 * removed under the lock, so each waiter is called once; the callbacks then run outside the lock.
 */
package unnamed;

import java.util.ArrayList;

public class PendingCallbackDispatcher implements ResultCallback {

	public final String key;

	public PendingCallbackDispatcher(String key) {
		this.key = key;
	}

	@Override
	public void dispatch(Object value) {
		CallbackResult data = (CallbackResult) value;

		ArrayList list = null;
		synchronized (PendingRequests.lock) {
			list = (ArrayList) PendingRequests.pending.get(key);
			// With no queue for the key, nothing is called.
			if (list == null) {
				return;
			}
			PendingRequests.pending.remove(key);
		}
		for (int i = 0; i < list.size(); i++) {
			((ResultCallback) list.get(i)).dispatch(data);
		}
	}

}
