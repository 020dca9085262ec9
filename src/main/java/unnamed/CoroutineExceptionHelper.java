/*
 * Passes an exception to every handler list entry, then attaches the context as a suppressed
 * exception and reports it to the current thread's uncaught-exception handler.
 */
package unnamed;

import java.util.List;

public final class CoroutineExceptionHelper {
    public static final List handlers;

    public static final void handleCoroutineException(final ExecutionContext context, final Throwable exception) {
        for (final ExceptionHandler handler : (List<ExceptionHandler>)CoroutineExceptionHelper.handlers) {
            try {
                handler.handleException(context, exception);
            }
            catch (Throwable handlerException) {
                final Thread currentThread = Thread.currentThread();
                final Thread.UncaughtExceptionHandler uEH = currentThread.getUncaughtExceptionHandler();
                final Throwable thrown;
                if (exception == handlerException) {
                    thrown = exception;
                } else {
                    thrown = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                    AlertUtils.addSuppressed(thrown, exception);
                }
                uEH.uncaughtException(currentThread, thrown);
            }
        }
        final Thread currentThread2 = Thread.currentThread();
        // If attaching the context fails, the failure is only logged, so the report below still
        // runs.
        try {
            AlertUtils.addSuppressed(exception, new ExceptionContext(context));
        }
        catch (Throwable t) {
            AlertUtils.logFailure(t);
        }
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, exception);
    }

    static {
        // The handlers are loaded once, at class initialization, and kept in an unmodifiable list.
        handlers = AlertUtils.unmodifiableList(AlertUtils.toList(DispatcherServiceLoader.loadExceptionHandlers()));
    }
}
