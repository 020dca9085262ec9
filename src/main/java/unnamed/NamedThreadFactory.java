/*
 * Thread factory that gives every thread it creates the same stored name and priority through
 * PriorityThread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {

	public String threadName;
	public int threadPriority;
	
	public NamedThreadFactory(String name, int priority) {
		threadName = name;
		threadPriority = priority;
	}
	
	@Override
	public Thread newThread(Runnable r) {
		return new PriorityThread(r, threadName, threadPriority);
	}
	
}
