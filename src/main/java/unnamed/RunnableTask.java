/*
 * Wraps a Runnable as a TimedTask and ticks its task context after each run.
 */
package unnamed;

public final class RunnableTask extends TimedTask {
    public final Runnable task;

    @Override
    public String toString() {
        // Builds Task[name@address, submissionTime, taskContext], with the name and address part
        // taken from DebugNames.
        return TextHelpers.startBuilderWith("Task[").append(DebugNames.simpleClassName(task)).append('@').append(DebugNames.hexAddress(task)).append(", ").append(submissionTime).append(", ").append(taskContext).append(']').toString();
    }

    public RunnableTask(Runnable task, long submissionTime, Tickable taskContext) {
        super(submissionTime, taskContext);
        this.task = task;
    }

    @Override
    public void run() {
        try {

            this.task.run();
        } finally {
            // Placed in finally, so the context is ticked even when the task throws.
            taskContext.tick();
        }

    }
}
