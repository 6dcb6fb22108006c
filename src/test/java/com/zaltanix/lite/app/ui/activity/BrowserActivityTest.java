package com.zaltanix.lite.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Insets;
import android.net.Uri;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.browser.LinkRouter;

import com.zaltanix.launcher.R;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /** Opens the browser the way the app does, through LinkRouter.openUrl. */
    private static BrowserActivity open(String url, String title) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        LinkRouter.openUrl(caller, url, title, 6);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    private static WebView webView(BrowserActivity activity) {
        return activity.findViewById(R.id.webView);
    }

    /** A URL loads in the page; the progress bar follows the page and hides when done; the page title shows. */
    @Test
    public void openingUrlLoadsItAndShowsProgress() {
        BrowserActivity activity = open("https://example.org/", null);
        WebView web = webView(activity);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://example.org/", shadow.getLastLoadedUrl());
        assertEquals(ContextCompat.getColor(activity, R.color.login_title_color), activity.getWindow().getStatusBarColor());
        // The page is padded by the system bars, not by the keyboard.
        View main = activity.findViewById(R.id.main);
        Insets bars = Insets.of(0, 60, 0, 90);
        main.dispatchApplyWindowInsets(new WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), bars)
                .setInsetsIgnoringVisibility(WindowInsets.Type.systemBars(), bars)
                .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 500)).build());
        assertEquals(60, main.getPaddingTop());
        assertEquals(90, main.getPaddingBottom());
        ProgressBar bar = activity.findViewById(R.id.progress_bar);
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
        shadow.getWebChromeClient().onReceivedTitle(web, "Example");
        assertEquals("Example", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());

        BrowserActivity titled = open("https://example.org/", "青石社群");
        shadowOf(webView(titled)).getWebChromeClient().onReceivedTitle(webView(titled), "Example");
        assertEquals("青石社群", ((TextView) titled.findViewById(R.id.txt_title)).getText().toString());
    }

    /** A GET request for the url, without gesture, redirect or headers. */
    public static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static final WebResourceError ERROR = new WebResourceError() {
        public int getErrorCode() { return -2; }
        public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
    };

    /** A main-frame error swaps the page for the error layout; reload hides it and reloads; the page comes back when it shows. */
    @Test
    public void mainFrameErrorShowsErrorLayoutAndReloadHidesIt() {
        BrowserActivity activity = open("https://example.org/", null);
        WebView web = webView(activity);
        View error = activity.findViewById(R.id.lyt_error);
        shadowOf(web).getWebViewClient().onReceivedError(web, request("https://example.org/", false), ERROR);
        assertEquals(View.GONE, error.getVisibility());
        shadowOf(web).getWebViewClient().onReceivedError(web, request("https://example.org/", true), ERROR);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ((TextView) activity.findViewById(R.id.txt_error)).getText().toString());

        activity.findViewById(R.id.btn_reload).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        shadowOf(web).getWebViewClient().onPageCommitVisible(web, "https://example.org/");
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    /** Back walks the page history; a page that comes back again is skipped with a toast; with no history back finishes. */
    @Test
    public void backGoesThroughHistoryAndStopsAtALoop() {
        BrowserActivity activity = open("https://example.org/", null);
        WebView web = webView(activity);
        ShadowWebView shadow = shadowOf(web);
        shadow.pushEntryToHistory("https://example.org/");
        shadow.pushEntryToHistory("https://example.org/a");
        shadow.pushEntryToHistory("https://example.org/b");
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("https://example.org/a", web.getUrl());
        assertFalse(activity.isFinishing());

        // Page a sends the user straight back to b: the next back skips b and a at once.
        shadow.pushEntryToHistory("https://example.org/b");
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("https://example.org/", web.getUrl());
        assertEquals(3, shadow.getGoBackInvocations());
        assertEquals("检测到网页存在异常，已尝试强制返回~", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** A download goes to the system's browser with a toast. */
    @Test
    public void downloadIsHandedToTheSystem() {
        BrowserActivity activity = open("https://example.org/", null);
        shadowOf(webView(activity)).getDownloadListener()
                .onDownloadStart("https://example.org/app.apk", "UA", "attachment", "application/octet-stream", 1024L);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/app.apk", view.getDataString());
        assertEquals("即将为您跳转浏览器下载文件~", ShadowToast.getTextOfLatestToast());
    }

    /** Web links stay in the page; an app's link goes to that app. */
    @Test
    public void appLinkGoesToItsApp() {
        BrowserActivity activity = open("https://example.org/", null);
        WebView web = webView(activity);
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://example.org/next", true)));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("mqqwpa://im/chat", true)));
        assertEquals("mqqwpa://im/chat", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backButtonFinishes() {
        BrowserActivity activity = open("https://example.org/", null);
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
