package util;

import android.content.Context;

/** e_2.m under the name its callers use. */
public final class DisplayUtils {
    public static float dpToPx(Context context, float dp) {
        return com.bumptech.glide.e_2.m(context, dp);
    }
}
