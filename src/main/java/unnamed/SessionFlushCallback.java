/*
 * Graph request callback for one session flush. It passes the completed response to
 * AppEventQueue's handler, together with the app id pair, request, session event state and flush
 * statistics held in its final fields. The fields are final, so an instance always reports against
 * the same request and state.
 */
package unnamed;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushStatistics;
import com.facebook.appevents.SessionEventsState;

public final class SessionFlushCallback implements GraphRequest.Callback {
    public final AccessTokenAppIdPair accessTokenAppIdPair;

    public final SessionEventsState sessionEventsState;

    public final GraphRequest request;

    public final FlushStatistics flushStatistics;

    public SessionFlushCallback(AccessTokenAppIdPair accessTokenAppIdPair, GraphRequest request, SessionEventsState sessionEventsState, FlushStatistics flushStatistics) {
        this.accessTokenAppIdPair = accessTokenAppIdPair;
        this.request = request;
        this.sessionEventsState = sessionEventsState;
        this.flushStatistics = flushStatistics;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        // All response handling happens in the queue's handler; this method only forwards.
        AppEventQueue.buildRequestForSession$lambda_4(this.accessTokenAppIdPair, this.request, this.sessionEventsState, this.flushStatistics, response);
    }
}
