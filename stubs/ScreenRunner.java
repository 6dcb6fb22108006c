import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.combat.CombatApi;
import app.config.ConfigDownloader;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/**
 * The run command (Robolectric is the Android host): starts a screen, follows the activities it
 * starts, prints the texts on screen and the toasts, and saves a PNG of each screen to
 * target/screens/; the backend stand-in runs meanwhile and the app is pointed at it. Properties: screen (activity, default LauncherActivity), data (intent data),
 * extras ("key=value;..."; true/false are booleans, "@class" a new instance of that class),
 * wait (seconds each screen is given, default 5).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenRunner {
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        BackendServer backend = BackendServer.start();
        CombatApi.baseUrl = backend.url();
        ConfigDownloader.baseUrl = backend.url() + "/res/";
        Intent intent = new Intent();
        intent.setClassName("com.zaltanix.launcher", activityName(System.getProperty("screen", "LauncherActivity")));
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        for (String pair : System.getProperty("extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String key = pair.substring(0, eq), value = pair.substring(eq + 1);
                if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else if (value.startsWith("@")) {
                    intent.putExtra(key, (Serializable) Class.forName(value.substring(1)).getDeclaredConstructor().newInstance());
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        long wait = Long.parseLong(System.getProperty("wait", "5")) * 1000;
        new File("target/screens").mkdirs();
        for (int n = 1; intent != null && n <= 10; n++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("== " + type.getSimpleName() + " " + intent);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Intent next = null;
            for (long end = System.currentTimeMillis() + wait; System.currentTimeMillis() < end && next == null; ) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                printToasts();
                next = Shadows.shadowOf(activity).getNextStartedActivity();
                if (activity.isFinishing()) {
                    break;
                }
                Thread.sleep(100);
            }
            printTexts(activity.getWindow().getDecorView(), "");
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("  [dialog]");
                    printTexts(dialog.getWindow().getDecorView(), "  ");
                }
            }
            shot(activity.getWindow().getDecorView(), "target/screens/" + n + "-" + type.getSimpleName() + ".png");
            if (activity.isFinishing()) {
                System.out.println("  (finished)");
            }
            if (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals("com.zaltanix.launcher"))) {
                System.out.println("  started outside the app: " + next);
                next = null;
            }
            intent = next;
        }
        backend.stop();
    }

    private static String activityName(String name) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (ActivityInfo info : pm.getPackageInfo("com.zaltanix.launcher", PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("no such screen: " + name);
    }

    private void printToasts() {
        if (toastsSeen < ShadowToast.shownToastCount()) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "  " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println(indent + "  [web] " + ((WebView) view).getUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static void shot(View root, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth() > 0 ? root.getWidth() : 480, root.getHeight() > 0 ? root.getHeight() : 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  [png] " + path);
    }
}
