/*
 * ThreadElementBase subclass that stores a Thread when constructed and returns it from getThread.
 */
package unnamed;

public final class ThreadElement extends ThreadElementBase {

    public final Thread thread;

    @Override
    public Thread getThread() {
        return this.thread;
    }

    public ThreadElement(Thread thread) {
        super();
        this.thread = thread;
    }
}
