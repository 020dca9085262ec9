/*
 * Runnable that looks up a query among the owner's item names and opens the matching item, or
 * shows a not-found toast.
 */
package unnamed;

import com.melsano.ninjaprivate.R;

public class SearchItemTask implements Runnable {
	public final ItemQueryHandler host;
	public final String query;
	
	@Override
	public void run() {
		try {
			// indexOf matches whole entries with equals; -1 means no match.
			int foundIdx = host.owner.itemNames.indexOf(query);
			
			if (foundIdx >= 0) {
				PaymentParams.openItem(host.owner, (String) host.owner.itemNames.get(foundIdx));
			} else {
				ToastUtils.show(host.owner.context, host.owner.context.getString(R.string.notfoundiapitem));
			}
		} catch (Exception e) {
			// Any failure during the lookup or the opening shows the same not-found toast.
			ToastUtils.show(host.owner.context, host.owner.context.getString(R.string.notfoundiapitem));
		}
	}
	
	public SearchItemTask(ItemQueryHandler handler, String query) {
		host = handler;
		this.query = query;
	}
}
