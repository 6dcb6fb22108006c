package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import android.webkit.WebResourceResponse;

import api.ApiInfo;
import app.animation.PayloadRecord;
import app.auth.RocoSession;
import app.battle.data.ActionHandler;
import app.battle.data.RoundResultTest;
import app.combat.CombatApi;
import app.config.ConfigDownloader;
import app.model.TaggedValue;
import app.render.PacketBuilder;
import app.stream.BridgeName;
import app.stream.HookScript;
import app.stream.WebBridge;
import com.zaltanix.lite.app.ui.activity.BrowserActivityTest;
import com.zaltanix.lite.app.ui.activity.LiteActivity;
import combat.transaction.TransactionListener;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import com.zaltanix.launcher.R;
import org.robolectric.shadows.ShadowDialog;
import records.ByteFlags;
import records.CodeHolder;
import records.EncodedRecord;
import standin.BackendServer;
import standin.GamePage;
import standin.SignInServer;

/** The game page's packets through the bridge, the controller and its modules, and back. */
@RunWith(RobolectricTestRunner.class)
public class WebCoreTest {
    private BackendServer backend;
    private LiteActivity activity;
    private WebController controller;
    private GamePage page;

    @Before
    public void start() throws Exception {
        backend = BackendServer.start();
        CombatApi.baseUrl = backend.url();
        ConfigDownloader.baseUrl = backend.url() + "/res/";
        activity = Robolectric.buildActivity(LiteActivity.class, new Intent().putExtra("api", new ApiInfo())).setup().get();
        controller = (WebController) activity.webBridge.host.controller;
        page = new GamePage(activity.webBridge.webView, BridgeName.VALUE);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void loginReplyReachesTheControllerAndItsModules() {
        assertFalse(controller.isLoaded());
        assertTrue(page.receive(0x30001, 1, loginReply((short) 144, 17)));
        assertTrue(controller.isLoaded());
        assertEquals(144, controller.roleInfo.sceneId);
        assertEquals(17, controller.mediaInfo.fightType.intValue());
        assertEquals(1, controller.combatSession.phase);

        // the game's own login request is held back by the controller
        assertFalse(page.send(0x30001, 2, new byte[0]));
    }

    @Test
    public void packetTheAppSendsReachesThePage() {
        PacketBuilder builder = new PacketBuilder(4);
        builder.writeInt(0x01020304);
        assertTrue(controller.combatSession.sendRequest(720898, builder));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ByteBuffer sent = ByteBuffer.wrap(HexFormat.of().parseHex(page.lastSentPacket()));
        assertEquals((short) 0x9527, sent.getShort(0));
        assertEquals(720898, sent.getInt(4));
        assertEquals(4, sent.getShort(18));
        assertEquals(0x01020304, sent.getInt(20));
    }

    @Test
    public void gameScriptPatchRoutesTheSocketThroughTheBridge() {
        String script = "var a={OPEN},e.sendData=function(t){this._ws.send(t)},e.onMessage=function(t){handle(t)};g.onSystemNetClosed=function(n){close()}";
        String patched = HookScript.process(WebBridge.hook, script);
        // each head stays, followed by its wrapper, which reopens the renamed original
        assertTrue(patched.contains("e.sendData=function(t){window.WebBridge.sendData=function(adf){"));
        assertTrue(patched.contains("if(window.WebBridge.onSendData("));
        assertTrue(patched.contains("e.sendDataWebBridge=function(t){this._ws.send(t)}"));
        assertTrue(patched.contains("e.onMessage=function(t){window.WebBridge.recvData=this.onMessageWebBridge.bind(this);if(window.WebBridge.onMessage("));
        assertTrue(patched.contains("e.onMessageWebBridge=function(t){handle(t)}"));
        assertTrue(patched.contains("g.onSystemNetClosed=function(n){window.WebBridge.onSystemNetClosed();close()}"));
        assertEquals(patched.chars().filter(c -> c == '{').count(), patched.chars().filter(c -> c == '}').count());
        // a script of another shape is left as it is, and the game-changed notice follows
        assertEquals("no socket here", new ActionHandler(1, activity.webBridge.webView).transform("no socket here"));
    }

    @Test
    public void combatSequenceNotifiesListenersAndUploadsTheResult() throws Exception {
        page.receive(0x30001, 1, loginReply((short) 144, 0));
        List<String> seen = new ArrayList<>();
        controller.combatSession.listeners.clear();
        controller.combatSession.listeners.add(new TransactionListener() {
            public void onLoaded(CodeHolder resource) { seen.add("loaded"); }
            public void onAck(TaggedValue ack) { seen.add("ack"); }
            public void onAction(EncodedRecord wrapper) { seen.add("action"); }
            public void onResult(PayloadRecord result) { seen.add("result"); }
            public void onReset() { seen.add("reset"); }
            public void onCombatEvent(ByteFlags event) { seen.add("event"); }
        });
        // a combat the page did not start is hidden from it, though listeners still see it
        assertFalse(page.receive(720897, 2, combatLoad()));
        assertTrue(page.send(720897, 3, new byte[0]));
        assertTrue(page.receive(720897, 3, combatLoad()));
        assertTrue(controller.combatSession.isInCombat());
        assertTrue(page.receive(720898, 4, status()));
        assertTrue(page.receive(720904, 5, new byte[4]));
        assertTrue(page.receive(720900, 6, round((byte) 2)));
        assertEquals(List.of("loaded", "loaded", "result", "reset", "ack"), seen);
        assertFalse(controller.combatSession.isInCombat());
        for (int i = 0; i < 100 && backend.results.isEmpty(); i++) {
            Thread.sleep(20);
        }
        JSONObject uploaded = backend.results.get(0);
        assertEquals(20002, uploaded.getLong("uin"));
        assertEquals(17, uploaded.getInt("type"));
        assertFalse(uploaded.getBoolean("result"));
    }

    @Test
    public void signRequestStoresTheNewAngelKey() throws Exception {
        SignInServer signIn = SignInServer.start();
        try {
            controller.session = new RocoSession(10001, "OLD", "skey", null);
            WebResourceResponse response = controller.interceptRequest(signIn.url() + "/fcgi-bin/sign2?angel_uin=10001&angel_key=OLD");
            assertNotNull(response);
            assertNotEquals("OLD", controller.session.angelKey);
        } finally {
            signIn.stop();
        }
    }

    /** A signed page in another charset than UTF-8 reaches the WebView as it came, under its own charset. */
    @Test
    public void signedPageKeepsItsCharset() throws Exception {
        String text = "<root><msg>签名成功</msg><angel_key>0A1B</angel_key></root>";
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = text.getBytes("GBK");
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=GBK");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            WebResourceResponse response = controller.interceptRequest("http://localhost:" + server.getAddress().getPort() + "/fcgi-bin/sign2");
            assertEquals(text, new String(response.getData().readAllBytes(), response.getEncoding()));
        } finally {
            server.stop(0);
        }
    }

    /** With the game's server out of reach, the login page's fetch gives up and leaves the load to the WebView. */
    @Test
    public void unreachableLoginPageIsLeftToTheWebView() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The requests go through a proxy on this machine that takes no connection.
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(closedPort));
        try {
            WebView webView = activity.webBridge.webView;
            WebResourceResponse[] response = {new WebResourceResponse(null, null, null)};
            Thread load = new Thread(() -> response[0] = Shadows.shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView,
                    BrowserActivityTest.request("https://web2.17roco.qq.com/fcgi-bin/login3?code=1&platfrom_src=", true)));
            load.setDaemon(true);
            load.start();
            load.join(10_000);
            assertFalse(load.isAlive());
            assertNull(response[0]);
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    /** Signing in on the game's entry page checks the account with the backend; a frozen one is told why. */
    @Test
    public void frozenAccountIsToldAfterSignIn() throws Exception {
        backend.freeze(10001, "测试冻结", -1);
        WebView webView = activity.webBridge.webView;
        Shadows.shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView,
                BrowserActivityTest.request("https://res.17roco.qq.com/h5/index.html?angel_uin=10001&angel_key=KEY&skey=S", true));
        assertEquals(10001, controller.session.uin);
        Dialog notice = null;
        for (int i = 0; i < 250 && notice == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            notice = ShadowDialog.getLatestDialog();
        }
        assertNotNull(notice);
        assertTrue(((TextView) notice.findViewById(R.id.txt_message)).getText().toString().contains("测试冻结"));
        notice.findViewById(R.id.btn_ok).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.session);
    }

    private static byte[] loginReply(short scene, int fightType) {
        return ByteBuffer.allocate(20).putInt(0).putShort((short) 0).putShort((short) 0).putShort(scene).putShort((short) 1)
                .put((byte) 0).put((byte) 1).put((byte) fightType).put((byte) 0).putInt(0).array();
    }

    private static byte[] status() {
        return ByteBuffer.allocate(6).putInt(0).putShort((short) 0).array();
    }

    private static byte[] combatLoad() {
        ByteBuffer body = ByteBuffer.allocate(200).putInt(0).putShort((short) 0).put((byte) 17).put((byte) 0);
        for (int id : new int[] {10001, 20002}) {
            body.put((byte) 1).putInt(id).putShort((short) 0).put((byte) 0).putShort((short) 0);
            body.put(new byte[10]);
        }
        body.put(new byte[2 * (12 + 24)]);
        return java.util.Arrays.copyOf(body.array(), body.position());
    }

    private static byte[] round(byte finished) {
        PacketBuilder body = new PacketBuilder(64);
        body.writeInt(0);
        RoundResultTest.summary(body, 1, finished);
        return body.toByteArray();
    }
}
