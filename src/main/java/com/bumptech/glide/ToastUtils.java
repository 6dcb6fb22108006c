package com.bumptech.glide;

import android.content.Context;

import toast.ToastDuration;

/** e_2.K under the names its callers use. */
public final class ToastUtils {
    public static void show(Context context, String message, ToastDuration duration) {
        e_2.K(context, message, duration);
    }

    public static void showToast(Context context, String message, ToastDuration duration) {
        e_2.K(context, message, duration);
    }
}
