package app.scan;

import app.login.LoginWebFragment;
import app.webview2.LoginWebViewClient;

public final class ScanSettingsFragment extends LoginWebFragment {
    @Override
    public final LoginWebViewClient createWebClient() {
        // Builds a new client on every call.
        return new LoginWebViewClient();
    }
}
