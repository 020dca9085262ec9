/*
 * Immutable pairing of a task with its call arguments.
 */
package unnamed;

public class MethodCall {
    public final BaseTask task;
    public final Object[] args;

    public MethodCall(BaseTask task, Object ... args) {
        this.task = task;
        this.args = args;
    }
}
