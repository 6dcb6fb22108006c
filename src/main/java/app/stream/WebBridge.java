/*
 * Binds one WebView to the game. The constructor reads the WebView's Chrome version, configures
 * settings, installs the chrome and view clients, registers itself as the JavaScript interface and
 * then loads the start page, or first asks through a dialog when the version is below 74.0.
 * JavaScript calls onSendData for outgoing packets, onMessage for incoming ones and
 * onSystemNetClosed when the socket closes; each goes through the controller's PacketSender.
 * authenticate is reached from GameWebViewClient when the index page carries credentials.
 */
package app.stream;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleTask;

import app.adjust.LoginCoroutine;
import app.animation.MessageFormatter;
import app.auth.RocoSession;
import app.binary.AdfPacket;
import app.binary.ProtoReader;
import app.operation.OperationException;
import app.operation.PacketSender;
import app.operation.PendingRequest;
import app.webview.EventSource;
import app.webview.WebController;
import app.webview2.JsBridge;
import app.webview2.WebViewHost;

import com.zaltanix.lite.app.ui.activity.LiteActivity;

import app.dialog2.ConfirmDialog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.jvm.internal.Intrinsics;

import toast.ToastDuration;
import kotlin.text.UStringsKt;

/**
 * Owns the game WebView. It configures the WebView, registers itself as the JavaScript interface
 * and turns socket traffic from the patched script into packets for the controller's channel.
 */
public final class WebBridge implements WebViewHost {
    public static final Companion Companion = new Companion();
    /**
     * Built from the same name the bridge is registered under below, so the hook path and the
     * interface stay in step.
     */
    public static final HookScript hook = new HookScript(JsBridge.getGlobalScope().child(BridgeName.VALUE).path);
    public final WebView webView;
    public final JsBridge host;
    /**
     * Built on first getValue; GameWebViewClient reads it when the index page finishes.
     */
    public final Lazy overlay;

    public WebBridge(WebView webView) {
        String chromeVersion = null;
        this.webView = webView;
        this.host = new JsBridge(this);
        this.overlay = LazyKt.lazy(new LifecycleTask(1, this));
        // Parsed before the user agent is replaced below, since afterwards it would only see the
        // fixed string.
        Matcher matcher = Pattern.compile("Chrome/(\\d+\\.\\d+\\.\\d+\\.\\d+)").matcher(webView.getSettings().getUserAgentString());
        if (matcher.find()) {
            chromeVersion = matcher.group(1);
        }
        WebSettings settings = webView.getSettings();
        // setAlgorithmicDarkeningAllowed exists only from API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            settings.setAlgorithmicDarkeningAllowed(true);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) Chrome/91.0.4472.124 Safari/537.36");
        webView.setWebChromeClient(new ConsoleChromeClient(this));
        webView.setWebViewClient(new GameWebViewClient(this));
        webView.addJavascriptInterface(this, BridgeName.VALUE);
        if (com.bumptech.glide.AppUtils.isDebuggable(getContext())) {
            Log.e(webView.getClass().getSimpleName(), String.valueOf(chromeVersion));
        }
        // A user agent without a Chrome version counts as acceptable; otherwise the page loads
        // only when compareVersions ranks the version at or above "74.0".
        if (chromeVersion == null || com.bumptech.glide.AppUtils.compareVersions(chromeVersion, "74.0") >= 0) {
            loadStartPage();
        } else {
            new ConfirmDialog(getContext(), null, MessageFormatter.concat("您的系统WebView组件版本(", chromeVersion, ")过低，运行游戏可能发生崩溃，是否继续？"), "升级", "忽略", true).show(new ActionHandler(this, 0));
        }
    }

    /**
     * Does nothing when the angel key matches the stored session, so repeated index loads with the
     * same credentials don't log in again. Otherwise it replaces the session, posts the session
     * URL to the UI thread and launches the login coroutine on the IO dispatcher; toUInt throws on
     * a uin that is not an unsigned integer.
     */
    public static final void authenticate(WebBridge gameBridge, String uinText, String angelKey, String skey, String pskey) {
        if (com.bumptech.glide.AppUtils.isDebuggable(gameBridge.getContext())) {
            Log.e("authenticate", uinText);
        }
        WebController controller = (WebController) gameBridge.host.controller;
        RocoSession credentials = controller.session;
        if (!Intrinsics.areEqual(credentials != null ? credentials.angelKey : null, angelKey)) {
            String script = (controller.session = new RocoSession(UStringsKt.toUInt(uinText), angelKey, skey, pskey)).buildUrl();
            if (script != null) {
                gameBridge.webView.post(() -> gameBridge.webView.loadUrl(script));
            }
            LiteActivity activity = controller.getActivity();
            int uin = UStringsKt.toUInt(uinText);
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginCoroutine(activity, uin, controller, null, 3));
        }
    }

    @Override
    public final WebView getWebView() {
        return this.webView;
    }

    public final Activity getActivity() {
        return (Activity) getContext();
    }

    public final void loadStartPage() {
        // The context must be a LiteActivity, or this cast throws.
        Intent intent = ((LiteActivity) getContext()).getIntent();
        String url = null;
        Uri data = intent != null ? intent.getData() : null;
        // An intent URL is used only when it passes isGameUrl; otherwise a fixed start page is
        // chosen by debuggability.
        if (data != null && isGameUrl(data)) {
            url = data.toString();
        }
        if (url == null) {
            url = com.bumptech.glide.AppUtils.isDebuggable(getContext()) ? "https://17roco.qq.com/h5" : "https://17roco.qq.com/h5/login.html?fromH5=1";
        }
        this.webView.loadUrl(url);
    }

    /**
     * Needs https, compared without case, and a host equal to the game domain or ending in a dot
     * plus it, so a host that merely ends with the domain text without the dot fails.
     */
    private static boolean isGameUrl(Uri uri) {
        String host = uri.getHost();
        if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null) {
            return false;
        }
        String lower = host.toLowerCase(Locale.ROOT);
        return lower.equals("17roco.qq.com") || lower.endsWith(".17roco.qq.com");
    }

    @JavascriptInterface
    public boolean onMessage(String hex) {
        byte[] bytes = HexFormat.of().parseHex(hex);
        PacketSender dispatcher = ((WebController) this.host.controller).channel;
        AdfPacket packet = new AdfPacket(new ProtoReader(bytes));
        WebViewHost owner = (WebViewHost) dispatcher.controller;
        HashMap pending = (HashMap) dispatcher.pending;
        int serial = packet.length;
        int commandId = packet.sequence;
        try {
            boolean result;
            try {
                Iterator it = ((ArrayList) dispatcher.handlers).iterator();
                while (it.hasNext()) {
                    ((EventSource) it.next()).onEvent(packet);
                }
                result = true;
            } catch (OperationException unused) {
                if (com.bumptech.glide.AppUtils.isDebuggable(owner.getContext())) {
                    Log.e(PacketSender.class.getSimpleName(), "屏蔽接收：cmdID=0x".concat(Integer.toHexString(commandId)));
                }
                result = false;
            } finally {
                // Hands the packet to the oldest request waiting for this serial and command
                synchronized (pending) {
                    // Packs serial into the low 32 bits and command id into the high 32, each
                    // masked as unsigned; serial 5 with command 0x10 gives 0x0000001000000005.
                    long key = serial & 4294967295L | (commandId & 4294967295L) << 32;
                    ArrayDeque queue = (ArrayDeque) pending.get(key);
                    if (queue != null) {
                        // Requests with the same key are served oldest first, and an emptied queue
                        // is dropped from the map.
                        PendingRequest request = (PendingRequest) (!queue.isEmpty() ? queue.removeFirst() : null);
                        if (request != null) {
                            request.callback.complete(packet);
                        }
                        if (queue.isEmpty()) {
                            pending.remove(Long.valueOf(key));
                        }
                    }
                }
            }
            return result;
        } catch (Exception e) {
            Log.e(PacketSender.class.getSimpleName(), Log.getStackTraceString(e));
            com.bumptech.glide.ToastUtils.showToast(owner.getContext(), "数据包接收失败，请到青禾QQ频道反馈问题!", ToastDuration.LONG);
            return true;
        }
    }

    @JavascriptInterface
    public boolean onSendData(String hex) {
        byte[] bytes = HexFormat.of().parseHex(hex);
        PacketSender dispatcher = ((WebController) this.host.controller).channel;
        AdfPacket packet = new AdfPacket(new ProtoReader(bytes));
        WebViewHost owner = (WebViewHost) dispatcher.controller;
        try {
            Iterator it = ((ArrayList) dispatcher.handlers).iterator();
            while (it.hasNext()) {
                ((EventSource) it.next()).onEventEarly(packet);
            }
            return true;
        } catch (OperationException unused) {
            if (com.bumptech.glide.AppUtils.isDebuggable(owner.getContext())) {
                Log.e(PacketSender.class.getSimpleName(), "屏蔽发送：cmdID=0x".concat(Integer.toHexString(packet.sequence)));
            }
            return false;
        } catch (Exception e) {
            com.bumptech.glide.ToastUtils.showToast(owner.getContext(), "数据包发送失败，请到青禾QQ频道反馈问题!", ToastDuration.LONG);
            Log.e(PacketSender.class.getSimpleName(), Log.getStackTraceString(e));
            return true;
        }
    }

    @JavascriptInterface
    public void onSystemNetClosed() {
        PacketSender dispatcher = ((WebController) this.host.controller).channel;
        ((AtomicLong) dispatcher.sequenceCounter).set(4294967295L);
        dispatcher.controller.reset();
        synchronized (dispatcher.pending) {
            ((HashMap) dispatcher.pending).clear();
        }
        CoroutineScope contextScope = dispatcher.scope;
        if (contextScope != null) {
            CoroutineScopeKt.cancel(contextScope, null);
        }
        dispatcher.scope = null;
    }

    /** Kotlin's companion object of the bridge; its members are static fields here. */
    public static final class Companion {
    }
}
