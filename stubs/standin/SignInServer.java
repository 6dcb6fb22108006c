package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Plain stand-in for the game's sign-in endpoints on this machine: /fcgi-bin/sign2 answers a new
 * angel key for the account it is given, /fcgi-bin/login3 answers the login page's script,
 * /ptqrshow a new QR-code image for the scan login (a plain pattern, no real code). No account
 * checks.
 * <p>
 * Each QR code is named by the cookie its image sets; /qrstate answers the state of the code the
 * request's cookie names: "waiting" until a test's {@link #confirm} call, then "confirmed" and a
 * login address on the game host carrying the account, or "expired" after a test's
 * {@link #expire} call.
 */
public final class SignInServer {
    private final HttpServer server;
    private int issued;
    /** The state of each QR code issued, by its cookie. */
    private final Map<String, String> codes = new HashMap<>();
    private String latestCode;

    private SignInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/fcgi-bin/sign2", this::sign);
        server.createContext("/fcgi-bin/login3", this::login);
        server.createContext("/ptqrshow", this::qrCode);
        server.createContext("/qrstate", this::qrState);
        server.start();
    }

    public static SignInServer start() throws IOException {
        return new SignInServer();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void sign(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String key = key(query == null ? 0 : query.hashCode());
        send(exchange, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><root><result>0</result><angel_key>" + key + "</angel_key></root>");
    }

    private void login(HttpExchange exchange) throws IOException {
        send(exchange, "text/html; charset=utf-8", "<script>location.href=\"index.html\"</script>");
    }

    private synchronized void qrCode(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(21, 21, BufferedImage.TYPE_INT_RGB);
        Random pattern = new Random(++issued);
        for (int i = 0; i < 21 * 21; i++) {
            image.setRGB(i % 21, i / 21, pattern.nextBoolean() ? 0 : 0xFFFFFF);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        latestCode = "code=" + issued;
        codes.put(latestCode, "waiting");
        exchange.getResponseHeaders().set("Set-Cookie", latestCode);
        send(exchange, "image/png", png.toByteArray());
    }

    private synchronized void qrState(HttpExchange exchange) throws IOException {
        String state = codes.get(exchange.getRequestHeaders().getFirst("Cookie"));
        send(exchange, "text/plain; charset=utf-8", state == null ? "expired" : state);
    }

    /** The last QR code issued is scanned and confirmed for the account uin. */
    public synchronized void confirm(long uin) {
        String key = key(uin);
        codes.put(latestCode, "confirmed https://res.17roco.qq.com/h5/index.html?angel_uin=" + uin + "&angel_key=" + key + "&skey=@" + key.substring(8));
    }

    /** A new angel key in the form the app reads: 64 hex digits, the seed's and the count's. */
    private String key(long seed) {
        return String.format(Locale.ROOT, "%08X%056X", seed & 0xFFFFFFFFL, ++issued);
    }

    /** The last QR code issued expires. */
    public synchronized void expire() {
        codes.put(latestCode, "expired");
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        send(exchange, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
