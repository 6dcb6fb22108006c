package app.config;

import android.content.Context;

import http.HttpRequest;
import http.HttpResponse;

import java.io.IOException;

/**
 * Fetches one game-data file (baseUrl plus the source's path) and hands back its bytes after the
 * source's preprocess step.
 */
public final class ConfigDownloader {
    /** The game's resource host; static and not final, so it can be pointed elsewhere. */
    public static String baseUrl = "https://res.17roco.qq.com/";

    public final Context context;
    public final ConfigSource source;

    public ConfigDownloader(Context context, ConfigSource source) {
        this.context = context;
        this.source = source;
    }

    /** A status other than 200, or no body, is an IOException. */
    public final byte[] download() throws IOException {
        HttpRequest request = new HttpRequest();
        request.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) Chrome/91.0.4472.124 Safari/537.36");
        request.url(baseUrl + source.getPath());
        HttpResponse response = request.execute();
        if (response.code != 200 || response.content.bytes == null) {
            throw new IOException("HTTP " + response.code + " " + source.getPath());
        }
        return source.preprocess(response.content.bytes);
    }
}
