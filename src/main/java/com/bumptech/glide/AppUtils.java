package com.bumptech.glide;

import android.app.Activity;

import java.io.File;

/** c_2.L and c_2.H under the names their callers use. */
public final class AppUtils {
    public static byte[] readBytes(File file) {
        return c_2.L(file);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        c_2.H(activity, colorRes);
    }
}
