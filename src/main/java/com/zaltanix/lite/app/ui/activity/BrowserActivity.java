/*
 * Shows one page in a WebView. onCreate lays out the screen and attaches inset, progress, error
 * and download handling to the WebView. It then enables DOM storage and JavaScript and loads the
 * URI carried as the intent's data. Back presses are intercepted only when the launching intent
 * sets the boolean extra allowBack; otherwise the dispatcher's default handling applies. The error
 * layout and its reload button are wired to the same WebView, so a failed load can be retried in
 * place.
 */
package com.zaltanix.lite.app.ui.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedDispatcher;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import app.handlers.BrowserDownloadListener;
import app.handlers.ClickDispatcher;
import app.handlers.ErrorWebViewClient;
import app.handlers.ProgressChromeClient;

import app.http2.Http2Task;

import app.lifecycle.ConditionalAction;

import app.render.InsetsPaddingListener;

import com.bumptech.glide.AppUtils;
import com.google.android.material.datepicker.ActivityClickListener;
import com.zaltanix.launcher.R;

public final class BrowserActivity extends FragmentActivity {
    public static final int $stable = 0;
    public String lastBackUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        AppUtils.setStatusBarColor(this, R.color.login_title_color);
        // Display-cutout mode exists only from API 28, hence the guard; short-edges mode lets the
        // window extend into the cutout, and the insets listener on main then pads the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
            }
        }
        View main = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(main, new InsetsPaddingListener(1));
        WebView webview = findViewById(R.id.webView);
        // The extra defaults to false, so an intent without it leaves back handling to the system.
        if (getIntent().getBooleanExtra("allowBack", false)) {
            OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
            Http2Task backAction = new Http2Task(webview, 4, this);
            dispatcher.addCallback(new ConditionalAction(dispatcher, backAction));
        }
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        webview.setWebChromeClient(new ProgressChromeClient(this, progressBar));
        findViewById(R.id.btn_back).setOnClickListener(new ActivityClickListener(2, this));
        View errorLayout = findViewById(R.id.lyt_error);
        webview.setWebViewClient(new ErrorWebViewClient(errorLayout));
        // The reload handler is given both the error layout and the WebView, so one click can
        // reach both.
        errorLayout.findViewById(R.id.btn_reload).setOnClickListener(new ClickDispatcher(errorLayout, 0, webview));
        webview.setDownloadListener(new BrowserDownloadListener(this));
        WebSettings settings = webview.getSettings();
        // setAlgorithmicDarkeningAllowed only exists from API 33, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            settings.setAlgorithmicDarkeningAllowed(true);
        }
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // With no data URI nothing is loaded, and the WebView stays blank.
        Uri url = getIntent().getData();
        if (url != null) {
            webview.loadUrl(url.toString());
        }
    }
}
