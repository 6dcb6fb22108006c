package standin;

import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Stand-in for the game page and the game's server behind it (no game logic): plays the patched
 * page's part by calling the JavaScript interface the app registered on the WebView, with packets
 * framed as the game's socket frames them (0x9527 header), and reads what the app ran in the page,
 * such as a packet the app hands to the page's socket to send, which the test may answer.
 */
public final class GamePage {
    private final Object bridge;
    private final WebView webView;

    public GamePage(WebView webView, String interfaceName) {
        this.webView = webView;
        this.bridge = Shadows.shadowOf(webView).getJavascriptInterface(interfaceName);
    }

    /** A packet from the game's server reaches the page; false when the app blocks it. */
    public boolean receive(int command, int serial, byte[] body) {
        return (Boolean) call("onMessage", frame(command, serial, body));
    }

    /** The game sends a packet; false when the app keeps it from going out. */
    public boolean send(int command, int serial, byte[] body) {
        return (Boolean) call("onSendData", frame(command, serial, body));
    }

    /** The game's socket closes. */
    public void close() {
        call("onSystemNetClosed");
    }

    /** The script the app ran in the page last. */
    public String lastScript() {
        return Shadows.shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** The packet the app last gave the page's socket to send (hex), or null. */
    public String lastSentPacket() {
        String script = lastScript();
        Matcher m = Pattern.compile("\\.sendData\\(\"([0-9a-f]+)\"\\)").matcher(script != null ? script : "");
        return m.find() ? m.group(1) : null;
    }

    /**
     * Runs the page's work that is due (the main looper's tasks, one at a time, until the clock
     * moves on, as an endless animation's next frame moves it) and returns the packets the app
     * gave the page's socket to send meanwhile (hex), oldest first.
     */
    public List<String> takeSent() {
        List<String> sent = new ArrayList<>();
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        long now = SystemClock.uptimeMillis();
        while (!looper.isIdle() && SystemClock.uptimeMillis() == now) {
            String before = lastScript();
            looper.runOneTask();
            if (!Objects.equals(before, lastScript()) && lastSentPacket() != null) {
                sent.add(lastSentPacket());
            }
        }
        return sent;
    }

    /** The game's server answers a packet the app sent (hex): the body under its command and serial. */
    public boolean answer(String sent, byte[] body) {
        return receive(Integer.parseInt(sent.substring(8, 16), 16), Integer.parseInt(sent.substring(24, 32), 16), body);
    }

    public static String frame(int command, int serial, byte[] body) {
        return HexFormat.of().formatHex(ByteBuffer.allocate(20 + body.length).putShort((short) 0x9527).putShort((short) 0).putInt(command).putInt(0).putInt(serial).putShort((short) 0).putShort((short) body.length).put(body).array());
    }

    private Object call(String name, String... args) {
        try {
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, String.class);
            Method method = bridge.getClass().getMethod(name, types);
            return method.invoke(bridge, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }
}
