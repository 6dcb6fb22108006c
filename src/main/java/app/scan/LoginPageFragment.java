package app.scan;

import app.login.LoginWebFragment;
import app.webview2.LoginWebViewClient;

/** The password or one-click login page; its type and address come in the arguments. */
public final class LoginPageFragment extends LoginWebFragment {
    @Override
    public final LoginWebViewClient createWebClient() {
        // Builds a new client on every call.
        return new LoginWebViewClient();
    }
}
