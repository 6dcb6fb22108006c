package runtime;

import android.content.Context;

import app.stream.UserScriptMeta;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The enabled user scripts: a JSON array of their describe() names in files/scripts.json.
 */
public final class ContinuationHelper {
    private ContinuationHelper() {
    }

    /** The names of the enabled scripts; empty when none were saved or the file is unreadable. */
    public static ArrayList loadEnabled(Context context) {
        ArrayList names = new ArrayList();
        File file = new File(context.getFilesDir(), "scripts.json");
        if (!file.isFile()) {
            return names;
        }
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                names.add(array.getString(i));
            }
        } catch (IOException | JSONException ignored) {
            names.clear();
        }
        return names;
    }

    /** Replaces the saved list with the describe() names of scripts, in their order. */
    public static void saveEnabled(Context context, List scripts) {
        JSONArray array = new JSONArray();
        for (Object script : scripts) {
            array.put(((UserScriptMeta) script).describe());
        }
        File file = new File(context.getFilesDir(), "scripts.json");
        try {
            Files.write(file.toPath(), array.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
