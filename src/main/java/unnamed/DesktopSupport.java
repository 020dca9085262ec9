package unnamed;

/**
 * Desktop side of the account sign-in: once the sign-in reports success and refreshAfterLogin has
 * put the account in the login form, the login screen goes on with the game login (off desktop,
 * refreshAfterLogin does so itself).
 */
public class DesktopSupport {
	public static void onLoginSuccess() {
		if (GameClient.getInstance().currentScreen instanceof LoginScreen)
			((LoginScreen) GameClient.getInstance().currentScreen).startBackgroundTask();
	}
}
