/*
 * Runs the app's combat API client and game-data downloader against a local BackendServer that is
 * started fresh for each test. start points both static base URLs at the server, so every call in
 * these tests reaches it, and stop shuts it down. errorsReachTheCaller also stops the server early
 * to force a connection failure. Submitted records land in server.results. The query helper
 * answers the cost dialog on the main looper while the request waits on a background thread.
 */
package app.blacklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import app.api.ApiResult;
import app.combat.CombatApi;
import app.config.ConfigDownloader;
import app.config.ConfigException;
import app.config.ConfigLoader;
import com.zaltanix.launcher.R;
import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import ladder.LadderCostConfig;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import standin.BackendServer;

/** The app's backend client and game-data downloader against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendClientTest {
    private BackendServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws IOException {
        server = BackendServer.start();
        // These are static fields, so each test rewires them to its own server's port. The
        // downloader's base ends in /res/ so that config paths are appended under it.
        CombatApi.baseUrl = server.url();
        ConfigDownloader.baseUrl = server.url() + "/res/";
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void verifyIsRefused() throws Exception {
        // The verify call is expected to complete as a request but be refused in its body, with
        // retCode 1 and a non-empty message, rather than come back as an ApiResult failure.
        ApiResult result = CombatApi.instance.verify(context, "digest", null);
        assertFalse(result.isFailure());
        JSONObject answer = (JSONObject) result.value;
        assertEquals(1, answer.getInt("retCode"));
        assertFalse(answer.getString("msg").isEmpty());
    }

    /** Results go in through submit; a paid query asks first and then answers from them. */
    @Test
    public void queryAnswersFromSubmittedResultsAfterTheCostIsConfirmed() throws Throwable {
        // Two records for uin 10001 and type 17: first team 501 and 502 with result false, then
        // 502 alone with result true. The query below expects these two records to come back
        // summarised per spirit id.
        submit(new JSONArray().put(501).put(502), false);
        submit(new JSONArray().put(502), true);
        assertEquals(2, server.results.size());

        JSONObject answer = (JSONObject) query(true).value;
        JSONObject result = answer.getJSONObject("result");
        assertEquals(2, result.getInt("sum"));
        JSONObject first = result.getJSONArray("list").getJSONObject(0);
        assertEquals(501, first.getLong("id"));
        assertEquals(1, first.getInt("winCount"));
        JSONObject second = result.getJSONArray("list").getJSONObject(1);
        assertEquals(2, second.getInt("count"));
        assertEquals(1, second.getInt("firstCount"));

        // Pressing cancel on the cost dialog comes out of query as a CancellationException,
        // rethrown from the future.
        assertThrows(CancellationException.class, () -> query(false));
    }

    @Test
    public void errorsReachTheCaller() {
        // A bad path makes sendRequest throw an IOException. A failure through ApiClient.submit,
        // here with the server stopped, instead comes back as a failed ApiResult with its error
        // set.
        assertThrows(IOException.class, () -> CombatApi.instance.sendRequest(CombatApi.createRequest(context), "no-such-path", null, new JSONObject()));
        server.stop();
        ApiResult result = ApiClient.submit(CombatApi.instance, "combat-results/mobile-commit", new JSONObject());
        assertTrue(result.isFailure());
        assertNotNull(result.error);
    }

    @Test
    public void gameDataMissingOnTheServerIsRefusedWithItsName() {
        // A base path the server does not serve makes the download fail, and the exception message
        // must name the ladder cost data.
        ConfigDownloader.baseUrl = server.url() + "/missing/";
        ConfigException e = assertThrows(ConfigException.class, () -> ConfigLoader.load(context, new LadderCostConfig()));
        assertEquals("天梯宠物费用下载失败，请检查网络后重试!", e.getMessage());
    }

    private void submit(JSONArray team, boolean won) throws Exception {
        // Each accepted record is answered with retCode 0, which is checked below.
        JSONObject record = new JSONObject().put("uin", 10001).put("type", 17).put("fType", 0).put("team", team).put("round", 3).put("result", won);
        ApiResult result = ApiClient.submit(CombatApi.instance, "combat-results/mobile-commit", new JSONObject().put("data", record));
        assertEquals(0, ((JSONObject) result.value).getInt("retCode"));
    }

    /** Runs the query off the main thread, as the app does, and answers its cost question. */
    private ApiResult query(boolean confirm) throws Throwable {
        // The request runs off the main thread because it waits for the cost dialog's answer, and
        // that answer arrives only when the main looper is idled below. Checked exceptions are
        // wrapped so they can cross supplyAsync.
        CompletableFuture<ApiResult> call = CompletableFuture.supplyAsync(() -> {
            try {
                return CombatApi.instance.sendRequest(CombatApi.createRequest(context), "combat-results/mobile-query", "type=17&fType=0", new JSONObject());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The dialog that was latest before the call is remembered, so a dialog left from an
        // earlier query is not mistaken for the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        Dialog dialog = before;
        // Polls at most 250 times at 20 ms each, about 5 seconds. Each pass idles the main looper
        // so the dialog posted by the background call gets shown.
        for (int i = 0; i < 250 && (dialog == before || !dialog.isShowing()); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog != before && dialog.isShowing());
        // Clicking answers the dialog. The extra idle runs the work the click posted, which lets
        // the background call finish.
        dialog.findViewById(confirm ? R.id.btn_confirm : R.id.btn_cancel).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        try {
            return call.join();
        } catch (java.util.concurrent.CompletionException e) {
            // A checked exception was wrapped twice, as a CompletionException around a
            // RuntimeException around the cause, so that inner cause is rethrown. Otherwise the
            // direct cause, such as a CancellationException, is rethrown.
            throw e.getCause() instanceof RuntimeException && e.getCause().getCause() != null ? e.getCause().getCause() : e.getCause();
        }
    }
}
