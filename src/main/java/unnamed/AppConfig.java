/*
 * Process-wide static settings: ids, environment, server URL, session token and a logging switch
 * that starts on.
 */
package unnamed;

public class AppConfig {
    public static String appId;
    public static String googleClientId;
    public static String deviceId;
    public static byte environment;
    public static boolean loggingEnabled = true;
    public static String serverUrl;
    public static String sessionToken;
}
