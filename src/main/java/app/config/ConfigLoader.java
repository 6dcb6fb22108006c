/*
 * Loads one ConfigSource: it returns at once if the source already holds data, otherwise downloads
 * its bytes and parses them. A download or parse failure becomes a ConfigException whose message
 * starts with the source's name.
 */
package app.config;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import app.animation.MessageFormatter;

public final class ConfigLoader {
    public static void load(Context context, ConfigSource source) {
        try {
            ConfigDownloader downloader = new ConfigDownloader(context, source);
            if (source.isLoaded()) {
                return;
            }
            byte[] bytes;
            try {
                bytes = downloader.download();
            } catch (IOException ioe) {
                throw new ConfigException(MessageFormatter.concat(source.getName(), "下载失败，请检查网络后重试!"), ioe);
            }
            try {
                source.parse(bytes);
            } catch (Exception e) {
                // The stack trace is logged only on debuggable builds; the failure is wrapped
                // either way.
                if (com.bumptech.glide.AppUtils.isDebuggable(downloader.context)) {
                    Log.e(ConfigDownloader.class.getName(), Log.getStackTraceString(e));
                }
                throw new ConfigException(MessageFormatter.concat(source.getName(), "解析失败，请联系开发者处理!"), e);
            }
        } catch (Throwable thrown) {
            // load declares no checked exceptions, so rethrow passes the ConfigException, or any
            // other Throwable, to the caller unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // T is erased, so this cast never fails and the original object is thrown as is.
        throw (T) throwable;
    }
}
