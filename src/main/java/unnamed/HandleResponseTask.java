/*
 * Runnable that defers response handling by passing the stored app id pair and session state to
 * AppEventQueue's handleResponse helper when run.
 */
package unnamed;

import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.SessionEventsState;

public final class HandleResponseTask implements Runnable {
    public final AccessTokenAppIdPair appIdPair;
    public final SessionEventsState sessionState;

    public HandleResponseTask(AccessTokenAppIdPair appIdPair, SessionEventsState sessionEventsState) {
        this.appIdPair = appIdPair;
        this.sessionState = sessionEventsState;
    }

    @Override
    public final void run() {
        AppEventQueue.handleResponse$lambda_5(this.appIdPair, this.sessionState);
    }
}
