package com.bumptech.glide;

import android.content.Context;
import android.widget.Toast;

import toast.ToastDuration;

/** The current toast (shown by e_2.K), and the toast and dp helpers under this name. */
public final class UiUtils {
    public static Toast toast;

    public static void showToast(Context context, String message, ToastDuration duration) {
        e_2.K(context, message, duration);
    }

    public static float dpToPx(Context context, float dp) {
        return e_2.m(context, dp);
    }
}
