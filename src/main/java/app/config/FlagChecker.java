package app.config;

import app.stream.ConfigKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes the settings keys (ConfigKey) in the settings JSON. ConfigKey.CONVERTER is its
 * kind 18; the battle records hold other kinds only as placeholders for entries they skip.
 */
public final class FlagChecker {
    public final int kind;

    public FlagChecker(int kind) {
        this.kind = kind;
    }

    /** Puts the value under the key's name, e.g. {"is_time_free":true}. */
    public static void putFlag(JSONObject json, ConfigKey key, Object value) {
        try {
            json.put(key.key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The key's stored switch, or its default when there are no settings or no such entry. */
    public static boolean isEnabled(JSONObject json, ConfigKey key) {
        boolean defaultValue = (Boolean) key.defaultValue;
        return json != null ? json.optBoolean(key.key, defaultValue) : defaultValue;
    }
}
