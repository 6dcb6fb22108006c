package runtime;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The enabled user scripts: a JSON array of their describe() names in files/scripts.json, written
 * by v5.g_2.U.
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
}
