package app.webview2;

import android.webkit.WebView;

import app.stream.WebBridge;
import app.webview.WebController;

import web.JsPath;

/**
 * The bridge's host: the WebBridge (owner) and the controller that handles its packets, with the
 * way into the page's JavaScript. Kind 2 is a battle result's spirit entry instead: two arrays of
 * six shorts (owner, controller) read from the wire.
 */
public final class JsBridge {
    public final Object owner;
    public final Object controller;

    public JsBridge(WebBridge owner) {
        this.owner = owner;
        this.controller = new WebController(this);
    }

    public JsBridge(int kind) {
        this.owner = new short[6];
        this.controller = new short[6];
    }

    /** The page's global object. */
    public static JsPath getGlobalScope() {
        return new JsPath("window");
    }

    /** Runs a script, given as text or as a built JsPath. */
    public static void evaluate(JsBridge bridge, Object script) {
        bridge.evaluate(String.valueOf(script));
    }

    /** Runs the script in the page, on the WebView's thread. */
    public final void evaluate(String script) {
        WebView webView = ((WebBridge) owner).webView;
        webView.post(() -> webView.evaluateJavascript(script, null));
    }

    /** Sets the game engine's time scale (1 is normal speed). */
    public final void setTimeScale2(float scale) {
        evaluate(getGlobalScope().child("cc").child("director").child("getScheduler").invoke().child("setTimeScale").invoke(scale).build());
    }
}
