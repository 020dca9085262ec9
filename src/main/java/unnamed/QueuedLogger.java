/*
 * A logger that reports every level as enabled and turns each logging call into an entry appended
 * to a queue supplied by the caller. The name is copied from the source once, at construction.
 * Each entry is tagged with this logger's source.
 */
package unnamed;

import java.util.Queue;

public class QueuedLogger implements Provider {

    /**
     * Every entry this logger adds points to this same source object.
     */
    public LoggerSource source;
    public String name;
    /**
     * Shared as passed in. Adds happen on whichever thread logs, so concurrent use depends on the
     * queue implementation itself.
     */
    public Queue queue;

    public QueuedLogger(LoggerSource source, Queue queue) {
        this.source = source;
        this.name = source.name;
        this.queue = queue;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * All four level checks return true, so callers that guard on them always go on to log.
     */
    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    public void trace(String msg) {
        // Every logging method, including the Throwable overloads, creates a fresh entry per call
        // and adds it in call order.
        final ResultHolder entry = new ResultHolder();
        System.currentTimeMillis();
        entry.source = this.source;
        Thread.currentThread().getName();
        this.queue.add(entry);
    }

    @Override
    public void debug(String msg) {
        final ResultHolder entry = new ResultHolder();
        System.currentTimeMillis();
        entry.source = this.source;
        Thread.currentThread().getName();
        this.queue.add(entry);
    }

    @Override
    public void info(String msg) {
        final ResultHolder entry = new ResultHolder();
        System.currentTimeMillis();
        entry.source = this.source;
        Thread.currentThread().getName();
        this.queue.add(entry);
    }

    @Override
    public void warn(String msg) {
        final ResultHolder entry = new ResultHolder();
        System.currentTimeMillis();
        entry.source = this.source;
        Thread.currentThread().getName();
        this.queue.add(entry);
    }

    @Override
    public void warn(String msg, Throwable t) {
        final ResultHolder entry = new ResultHolder();
        System.currentTimeMillis();
        entry.source = this.source;
        Thread.currentThread().getName();
        this.queue.add(entry);
    }

    @Override
    public void error(String msg, Throwable t) {
        final ResultHolder entry = new ResultHolder();
        System.currentTimeMillis();
        entry.source = this.source;
        Thread.currentThread().getName();
        this.queue.add(entry);
    }
}
