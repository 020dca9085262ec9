package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.webkit.WebView;
import com.android.billingclient.api.BillingClient;
import com.facebook.AccessToken;
import com.melsano.ninjaprivate.R;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import unnamed.BaseScreen;
import unnamed.GameClient;
import unnamed.GameHost;
import unnamed.LoginScreen;
import unnamed.LoginWebDialog;
import unnamed.MainGame;
import unnamed.RequestUtils;
import unnamed.SaveSlotScreen;
import unnamed.WarningButtonLayout;

/**
 * The account and device jobs on AndroidLauncher, against the stand-in game server and the SDK's
 * web stand-in: sign-in through the providers, the 18+ review and the under-18 alert, payment after
 * a logout, and push messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.melsano.ninjaprivate", "com.badlogic.gdx.backends.android"}, shadows = ShadowAndroidGraphics.class)
public class SdkJobsTest {
    /** The game's login request is answered with window 77 (buy gold): product 20, server 7. */
    private static final String BUY_GOLD = "-123:-127 -> 122 byte 77 int 20 int 7";
    private static SdkWebServer web;
    private GameServer server;
    private Host host;
    private LoginScreen login;

    @BeforeClass
    public static void startWeb() throws Exception {
        web = SdkWebServer.start(new File("target/sdkhost"), 443);
    }

    @AfterClass
    public static void stopWeb() {
        web.stop();
    }

    /**
     * A new start of the program on a new device against a game server with the given rules, the
     * permissions allowed, on to the login screen.
     */
    private void start(String... rules) throws Exception {
        Path script = Files.createTempFile("game-server", ".txt");
        Files.write(script, Arrays.asList("-123:-128 -> -108 long 0 long 1 int 30"));
        Files.write(script, Arrays.asList(rules), StandardOpenOption.APPEND);
        server = new GameServer(script, 0).start();
        System.setProperty("game.server", "127.0.0.1:" + server.port());
        GameClient.instance = null;
        MainGame.instance = null;
        AccessToken.setCurrentAccessToken(null);
        host = Host.start(1024, 600);
        host.dialog("positive");
        host.permission("allow");
        until(() -> GameClient.getInstance().currentScreen instanceof LoginScreen);
        login = (LoginScreen) GameClient.getInstance().currentScreen;
    }

    /** Runs frames until the condition holds (5 s at most): the SDK's replies come from worker threads. */
    private void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            host.frame();
        }
    }

    /** A tap at game pixel (x, y). */
    private void tap(int x, int y) {
        int scale = GameClient.getInstance().scaleLevel;
        host.touch(x * scale, y * scale);
    }

    /** The login screen's SDK login button (2002) opens the SDK's login page. */
    private LoginWebDialog openLoginPage() {
        tap(login.backButton.x + login.backButton.width / 2, login.backButton.y + login.backButton.height / 2);
        assertTrue(LoginWebDialog.dialog.isShowing());
        return LoginWebDialog.instance;
    }

    /** The game got the account's session (LoginCallbackImpl). */
    private boolean signedIn(String account) {
        return account.equals(RequestUtils.getPref(host.launcher, "ps_user_name"))
                && RequestUtils.getAccessToken(host.launcher).equals(MainGame.getInstance().sessionToken);
    }

    /**
     * Runs frames until the game login (-123:-127) reaches the server carrying the signed-in account:
     * its name, and the SDK's token as password, then the two ints and the flag (5 s at most).
     */
    private boolean gameLoginCarries(String account) throws Exception {
        String fields = "81" + GameServer.utf(account) + GameServer.utf(RequestUtils.getAccessToken(host.launcher));
        String line = "recv -123 (-123:-127) len " + (fields.length() / 2 + 9) + " " + fields;
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; host.frame()) {
            if (server.await(line, 10) != null) {
                return true;
            }
        }
        return false;
    }

    /** The review page of this start is up (GameHost's statics outlive a test). */
    private boolean reviewPageShown() {
        return GameHost.activity == host.launcher && GameHost.dialog.isShowing();
    }

    @Test
    public void facebookSignInReachesTheGame() throws Exception {
        start();
        openLoginPage();
        host.page("LoginInterface.sdklogin LoginFB");
        host.provider("account fbuser");
        until(() -> signedIn("fbuser"));
        assertTrue(signedIn("fbuser"));
        assertFalse(LoginWebDialog.dialog.isShowing());
        assertTrue(gameLoginCarries("fbuser"));
    }

    @Test
    public void googleSignInReachesTheGame() throws Exception {
        start();
        openLoginPage();
        host.page("LoginInterface.sdklogin LoginGG");
        host.provider("account gguser");
        until(() -> signedIn("gguser"));
        assertTrue(signedIn("gguser"));
    }

    @Test
    public void aCancelledSignInGivesNoAccount() throws Exception {
        start();
        openLoginPage();
        host.page("LoginInterface.sdklogin LoginGG");
        host.provider("cancel");
        assertEquals("signInResult:failed code=12501", ShadowToast.getTextOfLatestToast());
        host.page("LoginInterface.sdklogin LoginFB");
        host.provider("cancel");
        host.frames(20);
        assertNull(MainGame.getInstance().sessionToken);
        assertTrue(LoginWebDialog.dialog.isShowing());
    }

    /** An account marked for the 18+ review gets its review page; closing it logs the game out and back to the login page. */
    @Test
    public void theReviewPageClosesIntoALogout() throws Exception {
        start();
        LoginWebDialog first = openLoginPage();
        host.webLogin("bob18");
        until(this::reviewPageShown);
        assertTrue(signedIn("bob18"));
        WebView page = GameHost.dialog.findViewById(R.id.wv);
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().startsWith("https://accounts.example/review-account?"));
        host.page("ReviewAccInterface.sdkEvent closeUI");
        assertFalse(GameHost.dialog.isShowing());
        assertNull(MainGame.getInstance().sessionToken);
        assertTrue(LoginWebDialog.instance != first && LoginWebDialog.dialog.isShowing());
    }

    /**
     * An under-18 account is told so; the alert's OK signs it out at the server and the game goes
     * back to the login page, from its character list. The next account's sign-in logs the game in
     * with that account and brings its character list.
     */
    @Test
    public void theUnder18AlertLogsTheGameOutAndTheNextSignInLogsIn() throws Exception {
        start("-123:-127 -> -123 byte -127 byte 0");
        LoginWebDialog first = openLoginPage();
        host.webLogin("kid-under18");
        until(() -> signedIn("kid-under18"));
        until(() -> GameClient.getInstance().currentScreen instanceof SaveSlotScreen);
        BaseScreen kidsList = GameClient.getInstance().currentScreen;
        host.dialog("positive");
        until(() -> LoginWebDialog.instance != first);
        assertNull(MainGame.getInstance().sessionToken);
        assertEquals("", RequestUtils.getAccessToken(host.launcher));
        assertTrue(LoginWebDialog.dialog.isShowing());
        host.webLogin("bob");
        assertTrue(gameLoginCarries("bob"));
        until(() -> GameClient.getInstance().currentScreen instanceof SaveSlotScreen && GameClient.getInstance().currentScreen != kidsList);
        assertTrue(GameClient.getInstance().currentScreen instanceof SaveSlotScreen && GameClient.getInstance().currentScreen != kidsList);
    }

    /** An 18+ account gets the SDK's floating warning button over the game. */
    @Test
    public void an18PlusAccountGetsTheWarningButton() throws Exception {
        start();
        openLoginPage();
        host.webLogin("bob18");
        ShadowWindowManagerImpl windows = Shadow.extract(host.launcher.getSystemService(Context.WINDOW_SERVICE));
        until(() -> windows.getViews().stream().anyMatch(view -> view instanceof WarningButtonLayout));
        assertTrue(windows.getViews().stream().anyMatch(view -> view instanceof WarningButtonLayout));
    }

    /** After the review page's logout, window 77 (buy gold) finds no account to refresh and ends unpaid. */
    @Test
    public void aPaymentAfterALogoutDoesNotUseTheOldAccount() throws Exception {
        start(BUY_GOLD);
        openLoginPage();
        host.webLogin("bob18");
        until(this::reviewPageShown);
        host.page("ReviewAccInterface.sdkEvent closeUI");
        tap(login.nameField.x + login.nameField.width / 2, login.centerY - 25 + 100 + 12); // the game's login (1001), answered with window 77
        until(() -> "session ended".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("session ended", ShadowToast.getTextOfLatestToast());
        assertEquals("", RequestUtils.getAccessToken(host.launcher));
    }

    /**
     * A signed-in account's game login is answered with window 77 (buy gold); the store reports the
     * purchase paid (a test alone sets it so), and the payment server's "unpaid" ends it unpaid.
     */
    @Test
    public void aPaymentIsAnsweredUnpaid() throws Exception {
        start(BUY_GOLD);
        BillingClient.paid = true;
        try {
            openLoginPage();
            host.webLogin("alice");
            until(() -> "unpaid".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("unpaid", ShadowToast.getTextOfLatestToast());
        } finally {
            BillingClient.paid = false;
        }
    }

    @Test
    public void aPushMessageBecomesANotification() throws Exception {
        start();
        host.push("Gold event tonight");
        NotificationManager manager = (NotificationManager) host.launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Gold event tonight", Shadows.shadowOf(manager).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @After
    public void tearDown() throws Exception {
        host.stop(server);
    }
}
