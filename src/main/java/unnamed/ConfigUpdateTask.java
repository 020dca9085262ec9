/*
 * Copies the response's is18 flag into the host config, then adds the SDK button.
 */
package unnamed;

import org.json.JSONObject;

public class ConfigUpdateTask implements Runnable {
    public final SdkHost owner;
    public final JSONObject response;

    public ConfigUpdateTask(SdkHost h, JSONObject o) {
        response = o;
        owner = h;
    }

    @Override
    public void run() {
        // If is18 is missing or not a boolean, getBoolean throws, the button is not added and the
        // error is dropped.
        try {
            owner.config.is18 = response.getBoolean("is18");
            owner.config.addSDKButton();
        } catch (Exception e) {
        }
    }
}
