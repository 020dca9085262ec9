/*
 * Wraps one FontLoader.fetchTypefaceSync call in a Callable so it can run on another thread. call
 * passes the four stored constructor values through unchanged and returns the result.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public class ThreadLoadTask implements Callable {
	public final String key;
	public final Context context;
	public final Config anchor;
	public final int style;

	@Override
	public Object call() {
		return FontLoader.fetchTypefaceSync(this.key, this.context, this.anchor, this.style);
	}

	public ThreadLoadTask(String key, Context context, Config anchor, int style) {
		this.key = key;
		this.context = context;
		this.anchor = anchor;
		this.style = style;
	}

}
