package app.scan;

import app.login.LoginWebFragment;
import app.webview2.LoginErrorHandler;

public final class ScanSettingsFragment extends LoginWebFragment {
    @Override
    public final LoginErrorHandler createWebClient() {
        // Builds a new handler on every call.
        return new LoginErrorHandler();
    }
}
