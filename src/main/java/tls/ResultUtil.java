package tls;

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
}
