/*
 * Starts a local HTTPS server once for the class, then builds an activity with a PrivateSDK whose
 * four listeners each append one short word to events. The login dialog's WebView is driven by
 * fetching the login redirect from the server and passing its Location to the WebView client. The
 * test then opens the account deletion dialog and invokes its JavaScript interface's closeAccount
 * by reflection, expecting only "account deleted". The order matters: the server starts first, the
 * login comes before the deletion, and events is cleared between them.
 */
package com.melsano.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.melsano.ninjaprivate.R;
import com.melsano.sdk.listeners.PSDKEventListener;

import java.io.File;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import host.SdkWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AccountDeletionDialog;
import unnamed.LoginWebDialog;

/**
 * The SDK's account deletion against the stand-in web hosts (run with the hosts file and trust
 * store that SdkWebServer makes, see the README). Conscrypt is off (robolectric.properties) so that the
 * JDK's TLS serves both ends.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateSDKTest {
    /**
     * Shared by every test; created in startServer and stopped in stopServer.
     */
    static SdkWebServer server;
    /**
     * Each listener callback appends one entry, so a test can check the count and the order
     * through the list's string form.
     */
    final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = SdkWebServer.start(new File("target/sdkhost"), 443);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The PrivateSDK object is not kept; later steps reach it through PrivateSDK's static calls.
     */
    Activity startSdk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new PrivateSDK(activity,
                new PSDKEventListener.OnLoginListener() {
                    public void onLoginSuccessful(String userName, String userId, String accessToken) { events.add("login " + userName); }
                    public void onLoginFailed(String message) { events.add("login failed"); }
                },
                new PSDKEventListener.OnLogoutListener() {
                    public void onLogoutSuccessful() { events.add("logout"); }
                    public void onLogoutFailed(String message) { events.add("logout failed"); }
                },
                new PSDKEventListener.OnPaymentListener() {
                    public void onDismiss() { events.add("payment dismissed"); }
                    public void onSuccessful() { events.add("paid"); }
                },
                new PSDKEventListener.OnDelAccListener() {
                    public void onDismiss() { events.add("page closed"); }
                    public void onSuccessful() { events.add("account deleted"); }
                });
        return activity;
    }

    /** Runs the main looper until an event arrives; replies come back from worker threads. */
    void await() throws InterruptedException {
        // Tries at most 200 rounds of 25 ms, about 5 seconds, and stops as soon as any event
        // lands. On timeout it returns quietly and leaves the failure to the assertion.
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            // Runs tasks posted to the main looper, which is where replies from worker threads
            // arrive.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** The login page: the user types a name, the page lands on a URL carrying the access token. */
    void logIn(String name) throws Exception {
        PrivateSDK.callLogin();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = LoginWebDialog.instance.webView;
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://portal.example/index?app_id="));
        HttpURLConnection page = (HttpURLConnection) new URL("https://portal.example/login?username=" + name).openConnection();
        // Redirects are not followed, so the Location header (the landing URL with the token) can
        // be read instead.
        page.setInstanceFollowRedirects(false);
        String landing = page.getHeaderField("Location");
        // Passing the landing URL to the WebView client's onPageStarted is how the test completes
        // the login without a real page load.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, landing, null);
        await();
    }

    @Test
    public void deletingTheAccountOnItsPageIsReported() throws Exception {
        startSdk();
        logIn("dave");
        // Drops the login event, so the final assertion sees only what the deletion reports.
        events.clear();
        PrivateSDK.callDelAcc();
        WebView webView = AccountDeletionDialog.dialog.findViewById(R.id.wv);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://accounts.example/delete-account?app_id="));
        Object page = shadowOf(webView).getJavascriptInterface("DelAccInterface");
        Method closeAccount = page.getClass().getMethod("closeAccount");
        // getMethod finds only public methods; setAccessible lets invoke reach this one even if
        // its declaring class is not public.
        closeAccount.setAccessible(true);
        closeAccount.invoke(page);
        // Requires exactly one event: a "page closed" or any extra event changes the string.
        assertEquals("[account deleted]", events.toString());
    }
}
