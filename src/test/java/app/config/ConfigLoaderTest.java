/*
 * Serves the game data over a local HTTP server and loads it through ConfigLoader the way the app
 * does. The database path is answered from the mutable database field, so a test can swap those
 * bytes between loads. Every other path is read from src/main/assets on each request. start points
 * ConfigDownloader.baseUrl at the server's port, and stop shuts the server down at once.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import app.battle.data.WeatherEffect;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game data as the app loads it: downloaded, preprocessed and parsed, or refused with its name. */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private byte[] database;

    @Before
    public void start() throws IOException {
        database = Files.readAllBytes(Paths.get("src/main/assets/conf/Angel.config"));
        // Port 0 binds any free loopback port; the real port is read back below to build the base
        // URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            // The request path without its leading slash is both the asset path and the key that
            // selects the swappable database bytes.
            byte[] body = path.equals("conf/Angel.config") ? database : Files.readAllBytes(Paths.get("src/main/assets", path));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ConfigDownloader.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void gameDataIsRefusedWithItsNameUntilItParsesThenNamesWhatTheWatcherShows() throws IOException {
        // Bytes that are not a database make the load throw with the database's message and leave
        // the config unloaded.
        database = "not a database".getBytes(StandardCharsets.UTF_8);
        ConfigException e = assertThrows(ConfigException.class, () -> ConfigLoader.load(context, GameDataConfig.INSTANCE));
        assertEquals("游戏数据库解析失败，请联系开发者处理!", e.getMessage());
        assertFalse(GameDataConfig.INSTANCE.isLoaded());

        database = Files.readAllBytes(Paths.get("src/main/assets/conf/Angel.config"));
        // The same singleton now loads from the restored bytes, so a failed load does not block a
        // later one.
        ConfigLoader.load(context, GameDataConfig.INSTANCE);
        ConfigLoader.load(context, CombatConfig.INSTANCE);
        assertEquals("叶芽", GameDataConfig.getSpiritInfo(1003).name);
        WeatherEffect effect = new WeatherEffect(1);
        effect.weatherType = 4;
        effect.rounds = 1;
        assertEquals("迷雾环境:1回合", effect.toString());
    }
}
