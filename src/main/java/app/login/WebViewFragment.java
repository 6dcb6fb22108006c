/*
 * Base for pages with a WebView. setupWebView ties a client made by the subclass to the Back
 * button, enables JavaScript, sets a desktop user agent and attaches a progress-bar chrome client.
 * It must run after the view exists, since it uses getViewLifecycleOwner and findChildView.
 */
package app.login;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zaltanix.launcher.R;

import app.navigation.BackCallback;
import app.stream.ConsoleChromeClient;
import app.webview2.LoginWebViewClient;

public abstract class WebViewFragment extends LayoutFragment {

  public WebViewFragment(int layoutId) {
    super(layoutId);
  }

  public final void setupWebView(WebView webView) {
    LoginWebViewClient webViewClient = createWebClient();
    // Bound to the view lifecycle, so the callback is removed when the view is destroyed.
    requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new BackCallback(webViewClient));
    webView.setWebViewClient(webViewClient);
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    // A fixed desktop user agent string replaces the WebView default.
    String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) Chrome/91.0.4472.124 Safari/537.36";
    webSettings.setUserAgentString(userAgent);
    WebChromeClient webChromeClient = new ConsoleChromeClient((ProgressBar) findChildView(
        R.id.progress_bar));
    webView.setWebChromeClient(webChromeClient);
  }

  public abstract LoginWebViewClient createWebClient();
}
