/*
 * Wraps one GraphRequest as a Runnable so it can be handed to code that runs tasks; run passes it
 * to the Conversions API transformer's lambda helper.
 */
package unnamed;

import com.facebook.GraphRequest;
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests;

public final class GraphRequestRunnable implements Runnable {
    public final GraphRequest graphRequest;

    public GraphRequestRunnable(GraphRequest graphRequest) {
        this.graphRequest = graphRequest;
    }

    @Override
    public final void run() {
        AppEventsConversionsAPITransformerWebRequests.transformGraphRequestAndSendToCAPIGEndPoint$lambda_0(this.graphRequest);
    }
}
