package app.webview2;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.http2.Http2Task;
import app.navigation.BackCallback;

/**
 * WebViewClient of the login pages: a link into the game (the login's result) opens the game
 * screen; back follows the page history.
 */
public final class LoginWebViewClient extends WebViewClient {
    public WebView webView;
    public BackCallback backCallback;

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        String host = request.getUrl().getHost();
        if (request.isForMainFrame() && host != null && (host.equals("17roco.qq.com") || host.endsWith(".17roco.qq.com"))) {
            new Http2Task(view, 8, url).invoke();
            return true;
        }
        return false;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        webView = view;
        if (backCallback != null) {
            backCallback.setEnabled(view.canGoBack());
        }
    }
}
