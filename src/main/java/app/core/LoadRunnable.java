package app.core;

import app.webview2.WebViewHost;

/**
 * Runs on the WebView's thread; kind 3 loads url in the host's WebView.
 */
public final class LoadRunnable implements Runnable {
    public final WebViewHost host;
    public final int kind;
    public final String url;

    public LoadRunnable(WebViewHost host, int kind, String url) {
        this.host = host;
        this.kind = kind;
        this.url = url;
    }

    @Override
    public final void run() {
        host.getWebView().loadUrl(url);
    }
}
