package util;

import java.io.File;

/** c_2.L under the name its callers use. */
public final class FileUtils {
    public static byte[] readBytes(File file) {
        return com.bumptech.glide.c_2.L(file);
    }
}
