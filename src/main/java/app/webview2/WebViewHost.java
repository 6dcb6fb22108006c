package app.webview2;

import android.content.Context;
import android.webkit.WebView;

/** Something that owns the game's WebView; its context is the WebView's. */
public interface WebViewHost {
    WebView getWebView();

    default Context getContext() {
        return getWebView().getContext();
    }
}
