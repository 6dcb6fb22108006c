package game;

import account.Credentials;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.lifecycle.q0_2;

import async.DispatcherPool;
import async.Scopes;
import async.WorkCancelledException;
import async.WorkHandle;
import async.WorkHandleImpl;
import async.WorkKey;

import bridge.BridgeHost;
import bridge.BridgeRoots;
import bridge.ContextOwner;
import bridge.WebViewOwner;

import collections.ArrayQueue;

import com.zaltanix.lite.app.ui.activity.LiteActivity;

import common.ScriptRunnable;
import common.WebSettingsHelper;

import app.dialog2.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lazy.LazyValue;

import packet.BlockedPacketException;
import packet.PacketDispatcher;
import packet.PendingRequest;

import protocol.ByteReader;
import protocol.Packet;

import runtime.Lang;

import scope.ContextScope;

import session.GameSession;
import session.PacketInterceptor;

import strings.Concat;

import text.Hex;
import text.HexStyle;

import toast.ToastDuration;

import ui.LoginJob;

import web.JsPath;

/**
 * Owns the game WebView. It configures the WebView, registers itself as the JavaScript interface
 * and turns socket traffic from the patched script into packets for the session dispatcher.
 */
public final class GameBridge implements WebViewOwner, ContextOwner {
    /**
     * The path is named after the interface name, so the object registered with
     * addJavascriptInterface is the one the patched script calls.
     */
    public static final BridgePath PATH = new BridgePath(((JsPath) BridgeRoots.root.get()).child(BridgeName.VALUE).path);
    public final WebView webView;
    public final BridgeHost host;
    public final LazyValue overlay;

    public GameBridge(WebView webView) {
        String str = null;
        this.webView = webView;
        this.host = new BridgeHost(this);
        this.overlay = new LazyValue(new q0_2(1, this));
        // The Chrome version is read from the WebView's own user agent before it is overwritten
        // below. Moving this after setUserAgentString would always read the fixed string.
        Matcher matcher = Pattern.compile("Chrome/(\\d+\\.\\d+\\.\\d+\\.\\d+)").matcher(webView.getSettings().getUserAgentString());
        if (matcher.find()) {
            str = matcher.group(1);
        }
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 33) {
            WebSettingsHelper.applyApi33(settings);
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
        webView.setWebChromeClient(new GameChromeClient(this));
        webView.setWebViewClient(new GameWebViewClient(this));
        webView.addJavascriptInterface(this, BridgeName.VALUE);
        if (com.bumptech.glide.e_2.v(getContext())) {
            Log.e(webView.getClass().getSimpleName(), String.valueOf(str));
        }
        // If no version was found, the WebView is treated as new enough. An older version shows a
        // confirm dialog before anything loads.
        if (str == null || com.bumptech.glide.d_2.u(str, "74.0") >= 0) {
            loadStartPage();
        } else {
            new ConfirmDialog(getContext(), null, Concat.join3("您的系统WebView组件版本(", str, ")过低，运行游戏可能发生崩溃，是否继续？"), "升级", "忽略", true).show(new BridgeCallback(this, 0));
        }
    }

    /**
     * Only acts when the key differs from the stored one. A repeated entry-page load with the same
     * key does not rebuild credentials or start another login job. With no stored credentials, any
     * non-null key counts as new.
     */
    public static final void authenticate(GameBridge gameBridge, String str, String str2, String str3, String str4) {
        if (com.bumptech.glide.e_2.v(gameBridge.getContext())) {
            Log.e("authenticate", str);
        }
        GameSession gameSession = (GameSession) gameBridge.host.session;
        Credentials credentials = gameSession.credentials;
        if (!Lang.areEqual(credentials != null ? credentials.key : null, str2)) {
            String script = (gameSession.credentials = new Credentials(com.bumptech.glide.e_2.P(str), str2, str3, str4)).loginScript();
            if (script != null) {
                gameSession.getHandler().post(new ScriptRunnable(gameSession, 3, script));
            }
            LiteActivity activity = gameSession.getActivity();
            int uin = com.bumptech.glide.e_2.P(str);
            Scopes.launch(Scopes.create(DispatcherPool.BACKGROUND), null, new LoginJob(activity, uin, gameSession, null, 3), 3);
        }
    }

    @Override
    public final WebView getWebView() {
        return this.webView;
    }

    public final void loadStartPage() {
        // The context must be a LiteActivity. An intent URI is loaded only when it passes
        // isGameUrl; otherwise a fixed start page is used.
        Intent intent = ((LiteActivity) getContext()).getIntent();
        String str = null;
        Uri data = intent != null ? intent.getData() : null;
        if (data != null && isGameUrl(data)) {
            str = data.toString();
        }
        if (str == null) {
            str = com.bumptech.glide.e_2.v(getContext()) ? "https://17roco.qq.com/h5" : "https://17roco.qq.com/h5/login.html?fromH5=1";
        }
        this.webView.loadUrl(str);
    }

    private static boolean isGameUrl(Uri uri) {
        String host = uri.getHost();
        if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null) {
            return false;
        }
        // Locale.ROOT keeps the lowercasing independent of the device locale. The leading dot in
        // the suffix check stops a host like x17roco.qq.com from passing.
        String lower = host.toLowerCase(Locale.ROOT);
        return lower.equals("17roco.qq.com") || lower.endsWith(".17roco.qq.com");
    }

    /**
     * Returns whether the game should handle the message. The result is false only when an
     * interceptor blocks the packet. Any other error is logged and shown in a toast, and true is
     * returned so the game still receives the packet.
     */
    @JavascriptInterface
    public boolean onMessage(String str) {
        byte[] bytes = Hex.decode(str);
        PacketDispatcher dispatcher = ((GameSession) this.host.session).dispatcher;
        Packet packet = new Packet(new ByteReader(bytes));
        ContextOwner owner = (BridgeHost) dispatcher.host;
        HashMap pending = (HashMap) dispatcher.pending;
        int serial = packet.serial;
        int commandId = packet.commandId;
        try {
            boolean result;
            try {
                Iterator it = ((ArrayList) dispatcher.interceptors).iterator();
                while (it.hasNext()) {
                    ((PacketInterceptor) it.next()).onReceive(packet);
                }
                result = true;
            } catch (BlockedPacketException unused) {
                if (com.bumptech.glide.e_2.v(owner.getContext())) {
                    Log.e(PacketDispatcher.class.getSimpleName(), "屏蔽接收：cmdID=0x".concat(Hex.format(commandId, HexStyle.DEFAULT)));
                }
                result = false;
            } finally {
                // Hands the packet to the oldest request waiting for this serial and command
                long key = serial & 4294967295L | (commandId & 4294967295L) << 32;
                ArrayQueue queue = (ArrayQueue) pending.get(key);
                if (queue != null) {
                    PendingRequest request = (PendingRequest) (!queue.isEmpty() ? queue.removeFirst() : null);
                    if (request != null) {
                        request.callback.complete(packet);
                    }
                    if (queue.isEmpty()) {
                        pending.remove(Long.valueOf(key));
                    }
                }
            }
            return result;
        } catch (Exception e) {
            Log.e(PacketDispatcher.class.getSimpleName(), Log.getStackTraceString(e));
            com.bumptech.glide.e_2.K(owner.getContext(), "数据包接收失败，请到青禾QQ频道反馈问题!", ToastDuration.LONG);
            return true;
        }
    }

    /**
     * Returning false keeps the patched script from sending the packet. Other errors still return
     * true, so the packet goes out.
     */
    @JavascriptInterface
    public boolean onSendData(String str) {
        byte[] bytes = Hex.decode(str);
        PacketDispatcher dispatcher = ((GameSession) this.host.session).dispatcher;
        Packet packet = new Packet(new ByteReader(bytes));
        ContextOwner owner = (BridgeHost) dispatcher.host;
        try {
            Iterator it = ((ArrayList) dispatcher.interceptors).iterator();
            while (it.hasNext()) {
                ((PacketInterceptor) it.next()).onSend(packet);
            }
            return true;
        } catch (BlockedPacketException unused) {
            if (com.bumptech.glide.e_2.v(owner.getContext())) {
                Log.e(PacketDispatcher.class.getSimpleName(), "屏蔽发送：cmdID=0x".concat(Hex.format(packet.commandId, HexStyle.DEFAULT)));
            }
            return false;
        } catch (Exception e) {
            com.bumptech.glide.e_2.K(owner.getContext(), "数据包发送失败，请到青禾QQ频道反馈问题!", ToastDuration.LONG);
            Log.e(PacketDispatcher.class.getSimpleName(), Log.getStackTraceString(e));
            return true;
        }
    }

    @Override
    @JavascriptInterface
    public void onSystemNetClosed() {
        // Runs when the game socket closes. The sequence is set to 4294967295, the session is
        // reset, and pending requests are dropped without completing their callbacks. A scope
        // without a job throws before the scope is cleared.
        PacketDispatcher dispatcher = ((GameSession) this.host.session).dispatcher;
        ((AtomicLong) dispatcher.sequence).set(4294967295L);
        ((GameSession) dispatcher.session).reset();
        ((HashMap) dispatcher.pending).clear();
        ContextScope contextScope = (ContextScope) dispatcher.scope;
        if (contextScope != null) {
            WorkHandle job = (WorkHandle) contextScope.context.get(WorkKey.KEY);
            if (job == null) {
                throw new IllegalStateException("Scope cannot be cancelled because it does not have a job: " + contextScope);
            }
            WorkHandleImpl jobImpl = (WorkHandleImpl) job;
            jobImpl.cancelWith(new WorkCancelledException(jobImpl.cancellationMessage(), null, jobImpl));
        }
        dispatcher.scope = null;
    }
}
