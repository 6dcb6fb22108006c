/*
 * Reads weather entries from a combat XML file one line at a time and maps each weather id to its
 * display name in the shared static weatherNames map. A line counts only if it holds the whole
 * Weather element, with its attributes in the order the regex expects. isLoaded reports whether
 * any entry was stored, and parse runs synchronized on the instance.
 */
package app.config;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.UByteBox;
import kotlin.text.UStringsKt;
import kotlin.io.CloseableKt;

public final class CombatConfig implements ConfigSource {
    public static final CombatConfig INSTANCE = new CombatConfig();
    public static final HashMap weatherNames = new HashMap();
    /**
     * The name group is greedy, so it runs to the last of the two suffix words that is followed by
     * the full-width colon; the text after that colon is not captured.
     */
    public static final Pattern WEATHER_PATTERN = Pattern.compile("^ *<Weather id=\"(?<id>\\d+)\" tooltip=\"(?<name>.+(天气|环境))：.+\"></Weather>");

    @Override
    public final boolean isLoaded() {
        return !weatherNames.isEmpty();
    }

    @Override
    public final String getName() {
        return "战斗配置";
    }

    @Override
    public final String getPath() {
        return "plugins/Combat/CombatConfig.xml";
    }

    @Override
    public final synchronized void parse(byte[] bytes) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes)));
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    Matcher matcher = WEATHER_PATTERN.matcher(readLine);
                    if (matcher.find()) {
                        // An id above 255 makes toUByte throw, which ends the parse; a repeated id
                        // replaces the earlier name.
                        weatherNames.put(new UByteBox(UStringsKt.toUByte(matcher.group("id"))), matcher.group("name"));
                    }
                } else {
                    break;
                }
            }
        } catch (Throwable e) {
            // Close the reader, keeping the original failure
            try {
                throw e;
            } finally {
                // closeFinally closes the reader and attaches any failure from closing to e as a
                // suppressed exception.
                CloseableKt.closeFinally(bufferedReader, e);
            }
        }
        bufferedReader.close();
    }
}
