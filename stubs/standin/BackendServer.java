package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (CombatApi.baseUrl) and the game's resource host
 * (ConfigDownloader.baseUrl): a small HTTP server on this machine.
 * - POST /verify stands for the licence server and always refuses (the request is kept in verified).
 * - POST /combat-results/mobile-commit stores the battle result the app sends.
 * - GET /combat-results/query reports what a query costs (1 point per stored result it reads);
 *   POST /combat-results/mobile-query answers from the stored results: per rival spirit how often
 *   it was seen, led its team, and won.
 * - POST /blacklist/query answers whether an account (uin) is frozen: only a test's own freeze
 *   call freezes one.
 * - GET /res/<path> serves the game-data files from a folder (the app's shipped copies).
 */
public final class BackendServer {
    public final List<JSONObject> results = new ArrayList<>();
    public final List<JSONObject> verified = new ArrayList<>();
    private final Map<String, JSONObject> frozen = new LinkedHashMap<>();
    private final HttpServer server;
    private final Path files;

    private BackendServer(Path files) throws IOException {
        this.files = files;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server serving game data from src/main/assets. */
    public static BackendServer start() throws IOException {
        return new BackendServer(Path.of("src/main/assets"));
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** Freezes an account: reason is shown to it, expireTime is in ms (-1 for ever). */
    public void freeze(long uin, String reason, long expireTime) throws JSONException {
        frozen.put(String.valueOf(uin), new JSONObject().put("blocked", true).put("reason", new JSONObject().put("reason", reason).toString()).put("expireTime", expireTime));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getQuery());
        try {
            switch (path) {
                case "/verify":
                    synchronized (verified) {
                        verified.add(new JSONObject(body));
                    }
                    send(exchange, 200, new JSONObject().put("retCode", 1).put("msg", "授权验证未通过，此安装包未获使用授权!").toString());
                    return;
                case "/blacklist/query":
                    JSONObject state = frozen.get(query.get("uin"));
                    send(exchange, 200, new JSONObject().put("retCode", 0).put("msg", "").put("result", state != null ? state : new JSONObject().put("blocked", false)).toString());
                    return;
                case "/combat-results/mobile-commit":
                    synchronized (results) {
                        results.add(new JSONObject(body).getJSONObject("data"));
                    }
                    send(exchange, 200, new JSONObject().put("retCode", 0).put("msg", "").toString());
                    return;
                case "/combat-results/query":
                    send(exchange, 200, new JSONObject().put("cost", Math.max(1, matching(query).size())).toString());
                    return;
                case "/combat-results/mobile-query":
                    send(exchange, 200, new JSONObject().put("retCode", 0).put("msg", "").put("result", recommend(matching(query))).toString());
                    return;
                default:
                    Path file = files.resolve(path.startsWith("/res/") ? path.substring(5) : "").normalize();
                    if (path.startsWith("/res/") && file.startsWith(files) && Files.isRegularFile(file)) {
                        send(exchange, 200, Files.readAllBytes(file));
                    } else {
                        send(exchange, 404, new JSONObject().put("retCode", -1).put("msg", "not found").toString());
                    }
            }
        } catch (JSONException e) {
            send(exchange, 400, "{\"retCode\":-1,\"msg\":\"bad request\"}");
        }
    }

    private List<JSONObject> matching(Map<String, String> query) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (results) {
            for (JSONObject result : results) {
                if (String.valueOf(result.optInt("type")).equals(query.get("type"))
                        && (!query.containsKey("fType") || String.valueOf(result.optInt("fType")).equals(query.get("fType")))) {
                    found.add(result);
                }
            }
        }
        return found;
    }

    /** result false means the app's player lost, so the rival team (and each of its spirits) won. */
    private static JSONObject recommend(List<JSONObject> found) throws JSONException {
        Map<Long, JSONObject> spirits = new LinkedHashMap<>();
        for (JSONObject result : found) {
            JSONArray team = result.getJSONArray("team");
            for (int i = 0; i < team.length(); i++) {
                JSONObject entry = spirits.computeIfAbsent(team.getLong(i), id -> new JSONObject(Map.of("id", id, "count", 0, "firstCount", 0, "winCount", 0)));
                entry.put("count", entry.getInt("count") + 1);
                entry.put("firstCount", entry.getInt("firstCount") + (i == 0 ? 1 : 0));
                entry.put("winCount", entry.getInt("winCount") + (result.getBoolean("result") ? 0 : 1));
            }
        }
        return new JSONObject().put("sum", found.size()).put("list", new JSONArray(spirits.values()));
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, code, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
