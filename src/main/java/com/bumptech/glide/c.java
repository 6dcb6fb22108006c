package com.bumptech.glide;

import android.content.Context;

/** e_2.L and e_2.P under the names that the other build's screens (launcher LoginActivity, LiteActivity.kt) use. */
public final class c {
    public static void L(Context context, String message) {
        e_2.L(context, message);
    }

    public static int R(String text) {
        return e_2.P(text);
    }
}
