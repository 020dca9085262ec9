/*
 * A shared dispatcher that ignores the given context and submits each runnable to the default
 * scheduler, using the default task context and false as the last flag.
 */
package unnamed;

public final class HandlerDispatcher extends TaskDispatcher {
    public static final HandlerDispatcher INSTANCE = new HandlerDispatcher();

    @Override
    public final void dispatch(ExecutionContext executionContext, Runnable runnable) {
        SchedulerDispatcher dispatcher = SchedulerHolder.defaultDispatcher;
        TaskContext taskContext = TaskContexts.defaultContext;
        dispatcher.scheduler.submit(runnable, taskContext, false);
    }
}
