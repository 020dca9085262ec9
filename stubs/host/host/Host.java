package host;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.DefaultAndroidInput;
import com.badlogic.gdx.graphics.GL20;
import com.melsano.ninjaprivate.AndroidLauncher;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import unnamed.GameClient;

/**
 * Stand-in for the device around the program: it starts AndroidLauncher under Robolectric, gives
 * libGDX a GL stand-in and a surface, drives the frame loop, hands the user's touches, keys and
 * typed text to libGDX's Android input as the device would, answers Android dialogs, and prints
 * what the user would see change (screens opened, dialogs and toasts shown).
 */
public final class Host {
    public final AndroidLauncher launcher;
    private final AndroidGraphics graphics;
    private final Object gl;
    private String lastScreen;
    private Dialog lastDialog;
    private CharSequence lastToast;
    public int frames;

    private Host(AndroidLauncher launcher, AndroidGraphics graphics, Object gl) {
        this.launcher = launcher;
        this.graphics = graphics;
        this.gl = gl;
    }

    public static Host start(int width, int height) throws Exception {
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

    /** One frame of the render loop, then the tasks posted to the UI thread. */
    public void frame() {
        graphics.onDrawFrame((GL10) gl);
        frames++;
        idle();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            System.out.println("DIALOG " + describe(dialog));
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            lastToast = toast;
            System.out.println("TOAST " + toast);
        }
    }

    private static String describe(Dialog dialog) {
        StringBuilder text = new StringBuilder(dialog.getClass().getSimpleName());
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

    /** A key press by its android.view.KeyEvent name without the prefix, e.g. BACK or ENTER. */
    public void key(String name) throws ReflectiveOperationException {
        int code = KeyEvent.class.getField("KEYCODE_" + name).getInt(null);
        View view = graphics.getView();
        ((DefaultAndroidInput) Gdx.input).onKey(view, code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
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
     * Runs an input script, one command a line: "frames N", "touch X Y", "key NAME",
     * "type TEXT", "dialog positive|negative|neutral", "weblogin NAME"; "#" starts a comment.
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
                case "key": key(rest); break;
                case "type": type(rest); break;
                case "dialog": dialog(rest); break;
                case "weblogin": webLogin(rest); break;
                default: throw new IOException("unknown command: " + line);
            }
        }
    }
}
