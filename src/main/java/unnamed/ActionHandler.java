/*
 * Holds an EventSink in a final field; its onStarted and onStopped callbacks ignore their argument
 * and do nothing.
 */
package unnamed;

public class ActionHandler {
	@SuppressWarnings("rawtypes")
	public final EventSink handler;

    @SuppressWarnings("rawtypes")
	public ActionHandler(EventSink handler) {
        super();
        this.handler = handler;
    }

    public void onStopped(int i) {
    }

    public void onStarted(int i) {
    }
}
