package compat;

import android.webkit.WebSettings;

public final class DarkModeCompat {
    /**
     * Lets the WebView darken pages in dark mode (API 33+).
     */
    public static void enableDarkening(WebSettings settings) {
        settings.setAlgorithmicDarkeningAllowed(true);
    }
}
