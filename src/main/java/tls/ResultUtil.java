package tls;

import app.battle.data.AbilityValues;
import app.binary.ProtoReader;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.io.File;

import org.json.JSONObject;

/**
 * The settings store: the JSON of files/Settings.json and that file. VersionCheckCoroutine loads
 * them after a successful check; the switches and the speed slider change the JSON and write it
 * back to the file. Both stay null until then, and a change is kept in memory only.
 */
public final class ResultUtil {
    public static JSONObject config;
    public static File configFile;

    /**
     * Reads the eight ability values a to h: shorts when wide (the base properties of a battle
     * summary), else signed bytes (the stat stage changes of an affect).
     */
    public static AbilityValues readAbilityValues(ProtoReader reader, boolean wide) {
        ByteBuffer buffer = reader.buffer;
        short[] values = new short[8];
        for (int i = 0; i < values.length; i++) {
            values[i] = wide ? buffer.getShort() : buffer.get();
        }
        AbilityValues result = new AbilityValues();
        result.a = values[0];
        result.b = values[1];
        result.c = values[2];
        result.d = values[3];
        result.e = values[4];
        result.f = values[5];
        result.g = values[6];
        result.h = values[7];
        return result;
    }

    /** The icon of a spirit on the game's resource host, by its id and, when it has one, its form. */
    public static String iconUrl(int id, byte form) {
        return "https://res.17roco.qq.com/res/combat/icons/" + Integer.toUnsignedString(id) + (form != 0 ? "-" + (form & 0xff) : "") + ".png";
    }

    /**
     * Before the content: the window may draw into the display cutout, as the full-screen game
     * page does.
     */
    public static void setupWindow(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
    }

    /**
     * After the content: hides the system bars (a swipe shows them for a moment), so a dialog
     * over the game keeps it full screen.
     */
    public static void adjustWindow(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Rethrows the failure a coroutine step was resumed with (kotlin ResultKt.throwOnFailure). */
    public static void checkResult(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
