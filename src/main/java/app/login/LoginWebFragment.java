/*
 * Login web page. It sets the title from the "type" argument, prepares the WebView through
 * setupWebView, wires a reload button, and loads the "url" argument when present.
 */
package app.login;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.AppUtils;
import com.google.android.material.datepicker.ActivityClickListener;
import com.zaltanix.launcher.R;

import androidx.fragment.app.FragmentActivity;

public abstract class LoginWebFragment extends WebViewFragment {
  public LoginWebFragment() {
    super(R.layout.fragment_login);
  }

  @Override
  public final void onViewCreated(View view, Bundle bundle) {
    TextView titleView;
    String url;
    FragmentActivity activity = getActivity();
    if (activity != null) {
      AppUtils.setStatusBarColor(activity, R.color.login_title_color);
    }
    titleView = (TextView) findChildView(R.id.txt_title);
    BaseBundle args = getArguments();
    // A missing "type" reads as 0, so it also gives PASSWORD. Only absent arguments, or another
    // value such as the 1 set by the one-click flow, give ONE_CLICK.
    titleView.setText((args != null && args.getInt("type") == 0
        ? LoginMode.PASSWORD
        : LoginMode.ONE_CLICK).titleResId);
    WebView webview;
    webview = (WebView) findChildView(R.id.webView);
    setupWebView(webview);
    findChildView(R.id.btn_reload).setOnClickListener(new ActivityClickListener(5, webview));
    args = getArguments();
    if (args == null) {
      return;
    }
    url = args.getString("url");
    // Without arguments or a URL, nothing is loaded.
    if (url == null) {
      return;
    }
    webview.loadUrl(url);
  }
}
