/*
 * Singleton libGDX entry point. create first checks for OpenGL 2 and then initialises the worker,
 * strings and the main screen. On desktop it restores the saved window size. It then sizes the
 * game client, wires the network handler and derives the safe-area margin. Last, on desktop it
 * loads the Steam natives and queries the user's microtransaction status. Login and logout go
 * through SDK listener callbacks, and static images are shared through loadAssets.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import core.listener.AppEventListener;
import core.listener.SDKEventListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

public class MainGame extends Game {

	/**
	 * Assigned in create, or created lazily by getInstance if it is read first.
	 */
	public static MainGame instance;

	public GameScreen5 screen;

	/**
	 * Cleared by logout before the SDK call.
	 */
	public String sessionToken = null;

	public AppEventListener appListener;

	public SDKEventListener sdkListener;

	public boolean adsEnabled;

	public static boolean enabledFlag;

	public static boolean secondaryFlag;

	public int windowWidth;

	public int windowHeight;

	public static Image imageE;

	public static Image imageB;

	public static Image imageA;

	public Vector pendingEvents = new Vector();

	public boolean loaded;

	/**
	 * Half the platform's safe-area inset, set in create; for example, an inset of 48 gives 24.
	 */
	public int safeAreaMargin = 0;

	public int screenMode = 3;

	public int statusCode;

	// Frames left before SaveSlotScreen finishes its back or exit transition.
	public int transitionCounter;

	// Set by ResourceLoaderTask once the first frames of a connection are queued.
	public static boolean networkReady;

	// Set once loadAssets has run after the session started (ShutdownWatcher).
	public static boolean assetsReady;

	public boolean isSmallScreen() {
		// The limit is inclusive, so a width of exactly 800 counts as small.
		return Gdx.graphics.getWidth() <= 800;
	}

	public static MainGame getInstance() {
		if (instance == null) {
			instance = new MainGame();
		}
		return instance;
	}

	public void login() {
		getInstance().sdkListener.callLogIn(new LoginCallbackImpl(this));
	}

	public void logout() {
		// The token and the client reset counter are cleared before asking the SDK to log out.
		getInstance().sessionToken = null;
		GameClient.resetCounter = 0;
		getInstance().sdkListener.callLogOut(new LogoutHandler(this));
	}

	/**
	 * Old images are disposed once the new ones have loaded, so repeated calls replace them rather than piling
	 * them up.
	 */
	public static void loadAssets() {
		// All three images load before any is disposed, so a failed load leaves every field
		// unchanged.
		try {
			Image newA = PixmapUtils.loadPixmap("a");
			Image newB = PixmapUtils.loadPixmap("b");
			Image newE = PixmapUtils.loadPixmap("e");
			if (imageA != null)
				imageA.dispose();
			if (imageB != null)
				imageB.dispose();
			if (imageE != null)
				imageE.dispose();
			imageA = newA;
			imageB = newB;
			imageE = newE;
		} catch (Exception e) {
		}
	}

	// In screen mode 4 a positive safe-area margin is ignored
	public int getSafeAreaMargin() {
		// For example, mode 4 with margin 12 returns 0, while mode 4 with margin -3 returns -3.
		return (screenMode == 4 && safeAreaMargin > 0) ? 0
				: safeAreaMargin;
	}

	@Override
	public void create() {
		// Below GL 2 the app alerts the user and exits, and the return skips the rest of setup.
		if (Gdx.app.getGraphics().getGLVersion().getMajorVersion() < 2) {
			TextInputDialogs.textListener.showAlert("Thông báo",
					"Rất tiếc! Máy tính của bạn cần hỗ trợ tối thiểu phiên bản OpenGL 2.0 trở lên thì mới có thể mở được trò chơi.");
			getInstance().exitApp();
			return;
		}
		Config3.startWorker();
		instance = this;
		PlatformStringTable.initVietnamese();
		screen = new GameScreen5();
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			// A saved size that differs from the screen's scaled size, or a height of 240 or less,
			// triggers reapplying the window mode and rebuilding the stage.
			short[] wh = ImageLoader.readWindowSize();
			windowWidth = wh[0];
			windowHeight = wh[1];
			if (windowWidth != screen.getScaledWidth()
					|| windowHeight != screen.getScaledHeight()
					|| windowHeight <= 240) {
				applyWindowMode();
				screen.updateScaleLevel();
				screen.setupStage(true);
			}
		}
		// This runs after any stage rebuild, so the client gets the final scaled size.
		GameClient.getInstance().onSurfaceResize(screen.getScaledWidth(),
				screen.getScaledHeight());
		NetworkClient.getInstance().handler = PacketHandler.getInstance();
		setScreen(screen);
		safeAreaMargin = appListener.getSafeAreaInsetsMargin() / 2;
		if (Gdx.app.getType() == Application.ApplicationType.Desktop)
			try {
				SteamLoader.loadLibraries();
				// The throw jumps to the catch and skips all Steam setup.
				if (!SteamLoader.nativeReady)
					throw new LoadException(
							"Native libraries not loaded.\nEnsure to call SteamAPI.loadLibraries() first!");
				SteamLoader.loaded = SteamLoader.Oopb();
				if (SteamLoader.loaded)
					if (SteamLoader.loaded) {
						// Purchases start enabled; only a "Locked" status from the query turns
						// them off.
						ArrCache.ready = true;
						NativeLoader.register(
								new CallbackAdapter(ArrCache.store));
						// The Steam user id from the native user handle becomes the steamid query
						// parameter.
						ArrCache.lastUpdate = new SteamUserId(
								NativeLoader.getUserHandle()).id;
						// Ask the Steam microtransaction API for the user's status; "Locked" clears the ready flag
						HashMap params = new LinkedHashMap();
						params.put("key", "YOUR_STEAM_PUBLISHER_KEY");
						params.put("steamid", ArrCache.lastUpdate);
						params.put("appid", "YOUR_STEAM_APP_ID");
						String res = CommonUtils.httpGet(
								"https://partner.steam-api.com/ISteamMicroTxn/" + "GetUserInfo/v2/",
								CommonUtils
										.joinMapEntries(params, "&"));
						// An empty or null response leaves the ready flag set.
						if (res != null && res.length() > 0) {
							JsonValue result = new JsonReader().parse(res).get(
									"response");
							// Both the overall result "OK" and the status "Locked" are required to
							// clear the flag.
							if (result.getString("result").equals("OK") && result
									.get("params").getString("status").equals("Locked"))
								ArrCache.ready = false;
						}
					}
			} catch (Exception e) {
			}
	}

	public boolean isMobile() {
		return Gdx.app.getType() == Application.ApplicationType.Android
				|| Gdx.app.getType() == Application.ApplicationType.iOS;
	}

	/**
	 * The back key goes to the current screen.
	 */
	public void onBackEvent() {
		GameClient.getInstance().currentScreen.onBack();
	}

	/**
	 * Confirmed "clear cache": the downloaded files and sprites are dropped.
	 */
	public void openMainMenu() {
		ImageLoader.clearCache();
	}

	public int getMargin() {
		return safeAreaMargin;
	}

	public void restartApp() {
		if (appListener != null)
			appListener.restartApp();
	}

	public void applyWindowMode() {
		if (Gdx.app.getType() == Application.ApplicationType.Desktop)
			Gdx.graphics.setWindowedMode(windowWidth, windowHeight);
	}

	public void reloadScreen() {
		screen.updateScaleLevel();
		screen.setupStage(false);
		GameClient.getInstance().onSurfaceResize(screen.getScaledWidth(),
				screen.getScaledHeight());
	}

	public void exitApp() {
		Gdx.app.exit();
		// System.exit ends the process immediately after asking libGDX to exit.
		System.exit(0);
	}

	public boolean supportsAds() {
		// Only Android consults adsEnabled; every other platform reports ads as supported.
		if (Gdx.app.getType() == Application.ApplicationType.Android)
			return adsEnabled;
		return true;
	}
}
