/*
 * Resumes a wrapped value sink in one of three ways: it hands itself to a dispatcher, queues
 * itself on an active unconfined event loop, or calls the delegate directly on the current thread.
 * The first two paths store the recovered value in result and set resumeMode before dispatching.
 * takeResult later returns that value once and resets the field to UNDEFINED. The direct path
 * applies threadState around the delegate call, then drains queued unconfined events while holding
 * a use count on the loop.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class DispatchedResume extends DispatchedTask implements Chainable, ValueSink
{
    public TaskDispatcher dispatcher;
    public ValueSink delegate;
    public volatile Object _reusableCancellableContinuation;
    public Object threadState;
    public Object result;

    static
    {
        // The updater is created for the field but not kept.
        AtomicReferenceFieldUpdater.newUpdater(DispatchedResume.class, Object.class, "_reusableCancellableContinuation");
    }

    @Override
    public final Object takeResult() {
        Object obj = this.result;
        // The sentinel replaces the value, so a second take returns UNDEFINED instead of the same
        // result again.
        this.result = UndefinedSentinel.UNDEFINED;
        return obj;
    }

    @Override
    public void accept(Object arg)
    {
        ExecutionContext context = delegate.getContext();
        Object obj = AlertUtils.recoverState(arg, null);

        // When a thread switch is needed, the value is parked in result and this object itself
        // becomes the dispatched task; the delegate is not called here.
        if(dispatcher.isDispatchNeeded(context))
        {
            result = obj;
            resumeMode = 0;
            dispatcher.dispatch(context, this);
            return;
        }

        EventLoop eventLoop = EventLoops.INSTANCE.asEventLoopOr$kotlinx_coroutines_core();

        if(eventLoop.isUnconfinedLoopActive())
        {
            result = obj;
            resumeMode = 0;
            eventLoop.dispatchUnconfined(this);
            return;
        }

        // The use count brackets the direct resume and the draining of nested unconfined events;
        // the finally below releases it even on failure.
        eventLoop.incrementUseCount(true);

        try
        {
            ExecutionContext ctx = getContext();
            // threadState is installed only around the delegate call and is restored in finally
            // even if the delegate throws.
            Object updatedContext = ThreadContexts.updateThreadContext(ctx, threadState);

            try
            {
                delegate.accept(arg);
            } finally {
                ThreadContexts.restoreThreadContext(ctx, updatedContext);
            }

            while(eventLoop.processUnconfinedEvent())
            {
                // runs queued unconfined tasks until none are left
            }
        } catch (java.lang.Throwable throwable)
        {
            // Any throwable from the delegate or from queued events goes to handleFatalException
            // instead of propagating to the caller.
            handleFatalException(throwable, null);
        } finally {
            eventLoop.decrementUseCount(true);
        }
    }

    @Override
    public Chainable next() {
        ValueSink obj = this.delegate;
        // Returns null when the delegate is not itself Chainable, which ends the chain at this
        // object.
        return (obj instanceof Chainable ? (Chainable) obj : null);
    }

    @Override
    public final void handleCancellation(Object state, Throwable cause)
    {
        // Only CancellableResult states carry a cancellation callback; any other state is ignored.
        if(state instanceof CancellableResult)
            ((CancellableResult)state).onCancellation.invoke(cause);
    }

    @Override
    public ExecutionContext getContext() {
        return delegate.getContext();
    }

    @Override
    public ValueSink asValueSink()
    {
        return this;
    }

    @Override
    public String toString()
    {
        return
            TextHelpers.startBuilderWith("DispatchedContinuation[")
                       .append(dispatcher)
                       .append(", ")
                       .append(DebugUtils.simpleName(delegate))
                       .append(']')
                       .toString();
    }
}
