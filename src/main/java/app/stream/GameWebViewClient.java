/*
 * Proxies and post-processes the game WebView's traffic for the shared WebBridge. Requests for the
 * game's main script and login pages are downloaded again with a desktop user agent and their text
 * rewritten through a transform; sign requests go to the controller; index-page loads carrying
 * credential parameters start authentication, and other index loads with a stored session reload
 * the session URL. When the index page finishes, the enabled user scripts are run, the stored
 * speed is applied and the overlay's label is taken down.
 */
package app.stream;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.adjust.MainViewHolder;
import app.auth.RocoSession;
import app.webview.WebController;
import app.webview2.JsBridge;

import com.zaltanix.launcher.R;

import content.ResponseContent;
import http.ContentInfo;
import http.HttpRequest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Iterator;

import org.json.JSONObject;

import tls.ResultUtil;

import runtime.ContinuationHelper;
import kotlin.jvm.internal.Intrinsics;

import app.animation.MessageFormatter;

import kotlin.text.StringsKt;

public final class GameWebViewClient extends WebViewClient {
    /**
     * Shared bridge that supplies the JsBridge host, its controller and the lazily built overlay.
     */
    public final WebBridge bridge;

    public GameWebViewClient(WebBridge gameBridge) {
        this.bridge = gameBridge;
    }

    /**
     * Decodes the body in the response charset, passes the text through transform and re-encodes
     * it in that same charset, so the bytes match the encoding name handed to WebResourceResponse;
     * an IOException from the download reaches the caller, whose loop retries it.
     */
    public static WebResourceResponse fetchTransformed(String url, kotlin.jvm.functions.Function1 transform) throws IOException {
        HttpRequest builder = new HttpRequest();
        builder.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) Chrome/91.0.4472.124 Safari/537.36");
        builder.url(url);
        ResponseContent body = builder.execute().content;
        ContentInfo contentType = body.getContentType();
        Charset charset;
        if (contentType != null) {
            try {
                // A missing or unknown charset name makes forName throw, and the catch falls back
                // to the platform default.
                charset = Charset.forName(contentType.charset);
            } catch (Exception e) {
                charset = Charset.defaultCharset();
            }
        } else {
            charset = Charset.defaultCharset();
        }
        // With no content type the response gets a null MIME type.
        String mimeType = contentType != null ? contentType.mimeType : null;
        String name = charset.name();
        String transformed = (String) transform.invoke(com.bumptech.glide.AppUtils.decodeString((byte[]) body.bytes, charset));
        byte[] bytes = transformed.getBytes(charset);
        return new WebResourceResponse(mimeType, name, new ByteArrayInputStream(bytes));
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        Context context = webView.getContext();
        if (com.bumptech.glide.AppUtils.isDebuggable(context)) {
            Log.e("onPageFinished", url);
        }
        // Only an exact match counts, so a finished URL with a query string skips the setup below.
        if (Intrinsics.areEqual(url, "https://res.17roco.qq.com/h5/index.html")) {
            Context context2 = webView.getContext();
            WebBridge gameBridge = this.bridge;
            JsBridge host = gameBridge.host;
            // Each enabled name maps to script/<name>.js in the app files dir; a null read
            // (missing file) is skipped and the rest still run.
            Iterator it = ContinuationHelper.loadEnabled(context2).iterator();
            while (it.hasNext()) {
                byte[] script = com.bumptech.glide.AppUtils.readBytes(new File(context2.getFilesDir(), MessageFormatter.concat("script/", (String) it.next(), ".js")));
                if (script != null) {
                    host.evaluate(com.bumptech.glide.AppUtils.decodeUtf8(script));
                }
            }
            JSONObject settings = ResultUtil.config;
            ConfigKey speed = ConfigKey.SPEED;
            double defaultSpeed = ((Double) speed.defaultValue).doubleValue();
            // The default is used both when no config is loaded and when the key is absent.
            float speedValue = (float) (settings != null ? settings.optDouble(speed.key, defaultSpeed) : defaultSpeed);
            // The time scale is set only when it differs from the resource default, e.g. a stored
            // 2.0 against a default of 1 is applied, while 1.0 is not.
            if (speedValue != context2.getResources().getInteger(R.integer.default_speed)) {
                host.setTimeScale2(speedValue);
            }
            MainViewHolder overlay = (MainViewHolder) gameBridge.overlay.getValue();
            TextView label = overlay.label;
            // The label is nulled after removal, so later finishes of the index page skip this
            // step.
            if (label != null) {
                overlay.mainLayout.removeView(label);
                overlay.label = null;
            }
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Errors on subresources are ignored; only a failed main-frame load is reloaded.
        if (webResourceRequest.isForMainFrame()) {
            webView.reload();
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        WebBridge gameBridge = this.bridge;
        JsBridge host = gameBridge.host;
        String uri = webResourceRequest.getUrl().toString();
        Context context = webView.getContext();
        if (com.bumptech.glide.AppUtils.isDebuggable(context)) {
            Log.e("shouldInterceptRequest", uri);
        }
        // An IOException makes the request run again, three tries in all; then the WebView loads
        // it itself.
        for (int tries = 0; tries < 3; tries++) {
            try {
                if (Intrinsics.areEqual(uri, "https://res.17roco.qq.com/h5/assets/main/index.js")) {
                    return fetchTransformed(uri, new app.battle.data.ActionHandler(1, webView));
                }
                if (StringsKt.startsWith(uri, "https://web2.17roco.qq.com/fcgi-bin/sign2?", false)) {
                    return ((WebController) host.controller).interceptRequest(uri);
                }
                if (StringsKt.startsWith(uri, "https://web2.17roco.qq.com/fcgi-bin/login3?code=", false)) {
                    // A login URL ending in an empty platform parameter gets "10000" appended; on
                    // a retry the URL no longer ends that way, so it is not appended twice.
                    if (uri.endsWith("&platfrom_src=")) {
                        uri = uri + "10000";
                    }
                    return fetchTransformed(uri, new ActionHandler(gameBridge, 1));
                }
                if (StringsKt.startsWith(uri, "https://res.17roco.qq.com/h5/index.html", false)) {
                    // Authentication needs the uin, angel key and skey; pskey may be null.
                    if (StringsKt.startsWith(uri, "https://res.17roco.qq.com/h5/index.html?angel_uin=", false)) {
                        Uri url = webResourceRequest.getUrl();
                        String uinText = url.getQueryParameter("angel_uin");
                        String angelKey = url.getQueryParameter("angel_key");
                        String skey = url.getQueryParameter("skey");
                        String pskey = url.getQueryParameter("pskey");
                        if (uinText != null && angelKey != null && skey != null) {
                            WebBridge.authenticate(gameBridge, uinText, angelKey, skey, pskey);
                        }
                    } else {
                        // A plain index load while a session exists resets the controller and
                        // reloads the session's URL on the UI thread.
                        WebController controller = (WebController) host.controller;
                        if (controller.session != null) {
                            controller.reset();
                            RocoSession credentials = controller.session;
                            if (credentials != null) {
                                String script = credentials.buildUrl();
                                if (script != null) {
                                    webView.post(() -> webView.loadUrl(script));
                                }
                            }
                        }
                    }
                }
                // Any branch that returns nothing leaves the loop here, and the call below returns
                // null so the WebView loads the request itself.
                break;
            } catch (IOException unused) {
            }
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }
}
