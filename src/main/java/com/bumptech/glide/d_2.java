package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import kotlin.collections.ArraysKt;

/**
 * The app's own static helpers (version compare, edge-to-edge content) that the build merged into
 * this Glide package. Config sources extend it as a plain base class.
 */
public class d_2 {
    /**
     * Compares dotted versions part by part as numbers, a missing part counting as 0: "1.10" is
     * newer than "1.9" and "74.0" equals "74". Negative, zero or positive like compareTo; a part
     * that is not a number throws NumberFormatException.
     */
    public static int u(String version, String other) {
        String[] parts = version.split("\\.");
        String[] otherParts = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
            int otherPart = i < otherParts.length ? Integer.parseInt(otherParts[i].trim()) : 0;
            if (part != otherPart) {
                return Integer.compare(part, otherPart);
            }
        }
        return 0;
    }

    /**
     * Kotlin's reversedArray, which turns a decoded login code (f_2.o) into payload and checksum;
     * the code generator writes them reversed.
     */
    public static byte[] a0(byte[] bytes) {
        return ArraysKt.reversedArray(bytes);
    }

    /**
     * Sets the layout as the content, drawn edge to edge behind transparent system bars; the
     * content keeps clear of the bars by their insets as padding.
     */
    public static void V(Activity activity, int layoutResId) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(false);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        activity.setContentView(layoutResId);
        activity.findViewById(android.R.id.content).setOnApplyWindowInsetsListener((view, insets) -> {
            view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
            return insets;
        });
    }

    /** The charset a body names, UTF-8 when it names none. */
    public static java.nio.charset.Charset t(content.ResponseContent content) {
        http.ContentInfo type = content.getContentType();
        return type != null && type.charset != null ? java.nio.charset.Charset.forName(type.charset) : kotlin.text.Charsets.UTF_8;
    }
}
