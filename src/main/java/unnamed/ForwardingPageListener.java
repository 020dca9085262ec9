/*
 * ActionHandler that forwards start and stop notifications, with their int argument, to static
 * dispatch methods on the EventSink it also hands to its superclass.
 */
package unnamed;

public class ForwardingPageListener extends ActionHandler {
    public final EventSink owner;

    public ForwardingPageListener(EventSink listener) {
        super(listener);
        this.owner = listener;
    }

    @Override
    public void onStarted(int usage) {
        EventSink.dispatchStarted(this.owner, usage);
    }

    @Override
    public void onStopped(int usageIfObsolete) {
        EventSink.dispatchStopped(this.owner, usageIfObsolete);
    }
}
