package unnamed;

/**
 * After the account sign-in: once the sign-in reports success (on desktop and on Android), the
 * login screen goes on with the game login.
 */
public class DesktopSupport {
	public static void onLoginSuccess() {
		if (GameClient.getInstance().currentScreen instanceof LoginScreen)
			((LoginScreen) GameClient.getInstance().currentScreen).startBackgroundTask();
	}
}
