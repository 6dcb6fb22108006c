package app.navigation;

import androidx.activity.OnBackPressedCallback;

import app.webview2.LoginWebViewClient;

/**
 * Back inside a login page: enabled while the client's WebView can go back.
 */
public final class BackCallback extends OnBackPressedCallback {
    public final LoginWebViewClient client;

    public BackCallback(LoginWebViewClient client) {
        super(false);
        this.client = client;
        client.backCallback = this;
    }

    @Override
    public final void handleOnBackPressed() {
        if (client.webView != null && client.webView.canGoBack()) {
            client.webView.goBack();
        }
    }
}
