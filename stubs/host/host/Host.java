package host;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.DefaultAndroidInput;
import com.badlogic.gdx.graphics.GL20;
import com.google.firebase.messaging.RemoteMessage;
import com.melsano.ninjaprivate.AndroidLauncher;
import com.melsano.ninjaprivate.R;
import com.melsano.sdk.PrivateSDK;
import com.melsano.sdk.service.PSMessagingService;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import unnamed.GameClient;
import unnamed.NetworkClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the device around the program: it starts AndroidLauncher under Robolectric, gives
 * libGDX a GL stand-in and a surface, drives the frame loop, hands the user's touches, keys and
 * typed text to libGDX's Android input as the device would, answers Android dialogs, the system's
 * permission prompt, the SDK's web pages and the sign-in providers, delivers push messages, and
 * prints what the user would see change (screens opened, dialogs, web pages, toasts, notifications
 * and other apps' screens shown). The package is signed, as on a device, and the device's clock
 * runs on with the frames.
 */
public final class Host {
    public final AndroidLauncher launcher;
    private final AndroidGraphics graphics;
    private final Object gl;
    private String lastScreen;
    private Dialog lastDialog;
    private CharSequence lastToast;
    public int frames;
    private ShadowActivity.PermissionsRequest answeredPermissions;

    private Host(AndroidLauncher launcher, AndroidGraphics graphics, Object gl) {
        this.launcher = launcher;
        this.graphics = graphics;
        this.gl = gl;
    }

    public static Host start(int width, int height) throws Exception {
        // The device trusts the SDK's web stand-in from its first request on: the JVM reads the trust store once.
        SdkWebServer.prepare(new java.io.File("target/sdkhost"));
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0123456789abcdef")};
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
        Object gl = GlStub.create();
        graphics.setGL20((GL20) gl);
        Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
        setupGL.setAccessible(true);
        setupGL.invoke(graphics, gl);
        Host host = new Host(launcher, graphics, gl);
        host.report();
        graphics.onSurfaceChanged((GL10) gl, width, height);
        host.idle();
        return host;
    }

    /** One frame of the render loop, then 16 ms of the device's clock (60 frames a second) with the tasks due on the UI thread. */
    public void frame() {
        graphics.onDrawFrame((GL10) gl);
        frames++;
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        report();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /**
     * Runs frames until no request of the program has been on its way for ten frames (a game
     * request waiting for its connection in Packet.send, or a web request of the SDK), 10 s at
     * most. A test ends with it, so that nothing of its run reaches the next start.
     */
    public void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; quiet = requesting() ? 0 : quiet + 1) {
            frame();
            Thread.sleep(10);
        }
    }

    /** Ends a test's run: settles, drops the connection and the server settings, closes the game server and forgets the client. */
    public void stop(GameServer server) throws Exception {
        settle();
        NetworkClient.getInstance().disconnect();
        System.clearProperty("game.server");
        System.clearProperty("game.servers");
        server.close();
        GameClient.instance = null;
    }

    private static boolean requesting() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement call : stack) {
                String method = call.getClassName() + "." + call.getMethodName();
                if (method.equals("unnamed.Packet.send") || method.startsWith("unnamed.RequestUtils.http")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void idle() {
        ShadowLooper.idleMainLooper();
        report();
    }

    public String screenName() {
        Object screen = GameClient.getInstance().currentScreen;
        return screen == null ? null : screen.getClass().getSimpleName();
    }

    private void report() {
        String screen = screenName();
        if (screen != null && !screen.equals(lastScreen)) {
            System.out.println("SCREEN " + screen);
            lastScreen = screen;
        }
        if (lastDialog != null && !lastDialog.isShowing()) {
            lastDialog = null;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            System.out.println("DIALOG " + describe(dialog));
        }
        for (Intent started; (started = shadowOf(launcher).getNextStartedActivity()) != null; ) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                System.out.println("ACTIVITY " + started.getAction());
            }
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            lastToast = toast;
            System.out.println("TOAST " + toast);
        }
    }

    private static String describe(Dialog dialog) {
        StringBuilder text = new StringBuilder(dialog.getClass().getSimpleName());
        WebView page = dialog.findViewById(R.id.wv);
        if (page != null && shadowOf(page).getLastLoadedUrl() != null) {
            text.append(" | ").append(shadowOf(page).getLastLoadedUrl().replaceAll("\\?.*", ""));
        }
        for (int id : new int[] {android.R.id.title, android.R.id.message}) {
            View view = dialog.findViewById(id);
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                text.append(" | ").append(((TextView) view).getText());
            }
        }
        return text.toString();
    }

    /** A tap at screen pixel (x, y): finger down in one frame, up in the next. */
    public void touch(int x, int y) {
        View view = graphics.getView();
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        ((DefaultAndroidInput) Gdx.input).onTouch(view, down);
        frame();
        MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0);
        ((DefaultAndroidInput) Gdx.input).onTouch(view, up);
        frame();
    }

    /** A drag from screen pixel (x, y) to (toX, toY): down, one move, up, a frame each. */
    public void drag(int x, int y, int toX, int toY) {
        View view = graphics.getView();
        long time = SystemClock.uptimeMillis();
        ((DefaultAndroidInput) Gdx.input).onTouch(view, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        frame();
        ((DefaultAndroidInput) Gdx.input).onTouch(view, MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        frame();
        ((DefaultAndroidInput) Gdx.input).onTouch(view, MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        frame();
    }

    /** A key press by its android.view.KeyEvent name without the prefix, e.g. BACK or ENTER. */
    public void key(String name) throws ReflectiveOperationException {
        int code = KeyEvent.class.getField("KEYCODE_" + name).getInt(null);
        View view = graphics.getView();
        ((DefaultAndroidInput) Gdx.input).onKey(view, code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        frame();
        ((DefaultAndroidInput) Gdx.input).onKey(view, code, new KeyEvent(KeyEvent.ACTION_UP, code));
        frame();
    }

    /** Presses a button of the Android dialog on top: positive, negative or neutral. */
    public void dialog(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            System.out.println("NO DIALOG to answer");
            return;
        }
        int which = button.equals("positive") ? DialogInterface.BUTTON_POSITIVE
                : button.equals("negative") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    /** Types text into the text field of the Android dialog on top and confirms it with Enter. */
    public void type(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog == null ? null : findEditText(dialog.getWindow().getDecorView());
        if (field == null) {
            System.out.println("NO TEXT FIELD to type into");
            return;
        }
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The user signs in on the SDK's login page (a WebView, which Robolectric does not render):
     * the page's form is sent to the web stand-in as the user would, and the page it lands on
     * (carrying the access token) is handed to the dialog's web client.
     */
    public void webLogin(String name) throws IOException {
        android.webkit.WebView webView = unnamed.LoginWebDialog.instance.webView;
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(
                "https://portal.example/login?username=" + java.net.URLEncoder.encode(name, "UTF-8")).openConnection();
        page.setInstanceFollowRedirects(false);
        String landing = page.getHeaderField("Location");
        org.robolectric.Shadows.shadowOf(webView).getWebViewClient().onPageStarted(webView, landing, null);
        idle();
    }

    /**
     * Answers the system's prompt for the permissions last asked: allow, deny, or never (deny and
     * don't ask again). The launcher then comes back to the front (onResume) as after the prompt; it
     * is not paused first, since libGDX's pause waits for a render thread that the host does not run.
     */
    public void permission(String answer) {
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        if (request == null || request == answeredPermissions) {
            System.out.println("NO PERMISSION PROMPT to answer");
            return;
        }
        answeredPermissions = request;
        boolean allow = answer.equals("allow");
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            shadowOf(launcher.getPackageManager()).setShouldShowRequestPermissionRationale(request.requestedPermissions[i], answer.equals("deny"));
        }
        if (allow) {
            shadowOf(launcher.getApplication()).grantPermissions(request.requestedPermissions);
        }
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        report();
        launcher.onResume();
        idle();
    }

    /**
     * The user presses a button on the SDK's web page on top (a WebView, whose scripts Robolectric
     * does not run): the button's script calls "INTERFACE.METHOD [ARG]" of the page's script
     * interface, e.g. "LoginInterface.sdklogin LoginFB".
     */
    public void page(String call) throws ReflectiveOperationException {
        String[] word = call.split("\\s+", 2);
        String[] name = word[0].split("\\.");
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            WebView webView = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(R.id.wv) : null;
            Object bridge = webView == null ? null : shadowOf(webView).getJavascriptInterface(name[0]);
            if (bridge != null) {
                Method method = word.length > 1 ? bridge.getClass().getMethod(name[1], String.class) : bridge.getClass().getMethod(name[1]);
                method.setAccessible(true);
                method.invoke(bridge, word.length > 1 ? new Object[] {word[1]} : new Object[0]);
                idle();
                return;
            }
        }
        System.out.println("NO PAGE with " + name[0]);
    }

    /**
     * The sign-in provider that the SDK opened for a result (Facebook's login or Google's sign-in)
     * returns: "account TOKEN" signs in with the provider's token TOKEN, "cancel" gives no account.
     */
    public void provider(String answer) {
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        if (request == null) {
            System.out.println("NO SIGN-IN to answer");
            return;
        }
        Intent data = new Intent();
        boolean account = answer.startsWith("account ");
        if (account) {
            data.putExtra(request.requestCode == PrivateSDK.RC_SIGN_IN ? "id_token" : "access_token", answer.substring(8).trim());
        }
        shadowOf(launcher).receiveResult(request.intent, account ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        idle();
    }

    /** A push message with a notification part arrives: FCM hands it to the app's messaging service. */
    public void push(String text) {
        Robolectric.setupService(PSMessagingService.class).onMessageReceived(new RemoteMessage(new RemoteMessage.Notification(text)));
        NotificationManager manager = (NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            System.out.println("NOTIFICATION " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        idle();
    }

    /**
     * Runs an input script, one command a line: "frames N", "touch X Y", "key NAME",
     * "type TEXT", "dialog positive|negative|neutral", "weblogin NAME",
     * "permission allow|deny|never", "page INTERFACE.METHOD [ARG]", "provider account TOKEN|cancel",
     * "push TEXT"; "#" starts a comment.
     */
    public void run(Reader script) throws Exception {
        BufferedReader reader = new BufferedReader(script);
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] word = line.split("\\s+", 2);
            String rest = word.length > 1 ? word[1] : "";
            switch (word[0]) {
                case "frames": frames(Integer.parseInt(rest)); break;
                case "touch": String[] xy = rest.split("\\s+"); touch(Integer.parseInt(xy[0]), Integer.parseInt(xy[1])); break;
                case "drag": String[] d = rest.split("\\s+"); drag(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]), Integer.parseInt(d[3])); break;
                case "key": key(rest); break;
                case "type": type(rest); break;
                case "dialog": dialog(rest); break;
                case "weblogin": webLogin(rest); break;
                case "permission": permission(rest); break;
                case "page": page(rest); break;
                case "provider": provider(rest); break;
                case "push": push(rest); break;
                default: throw new IOException("unknown command: " + line);
            }
        }
    }
}
