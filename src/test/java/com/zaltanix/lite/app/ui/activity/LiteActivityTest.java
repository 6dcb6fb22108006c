/*
 * Robolectric tests start LiteActivity with an ApiInfo extra and drive it through a GamePage bound
 * to its WebView, which plays the game's side: it sends and receives framed packets, answers the
 * app's requests and records the scripts run. setUp points CombatApi and ConfigDownloader at a
 * local BackendServer and gives ResultUtil an empty settings object and a file to save to.
 * tearDown clears these and DialogHolder.dialogRef. start waits for the loading text to vanish,
 * and ready sends the sign-in packet so the tools enable. until and sent collect the app's
 * outgoing packets so a test can wait for one command and answer it, while idle advances the main
 * looper so replies reach the views.
 */
package com.zaltanix.lite.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.auth.RocoSession;
import app.combat.CombatApi;
import app.config.ConfigDownloader;
import app.config.GameDataConfig;
import app.dialog2.SpiritPowerDialog;
import app.battle.data.RoundResultTest;
import com.bumptech.glide.DialogHolder;
import app.render.PacketBuilder;
import app.stream.BridgeName;
import app.webview.PetService;
import app.webview.WebController;
import com.google.android.material.slider.Slider;
import com.zaltanix.core.app.ui.view.WatcherLayout;
import com.zaltanix.launcher.R;
import standin.BackendServer;
import standin.GamePage;
import standin.SignInServer;
import tls.ResultUtil;

/** The game screen from its start, with the backend and the game page played by their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LiteActivityTest {
    /**
     * The files directory of this context holds the script folder, scripts.json and Settings.json
     * used below.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private ActivityController<LiteActivity> controller;
    private LiteActivity activity;
    private WebView webView;
    private GamePage page;
    /**
     * Packets drained from the page but not yet claimed by sent(int). A claimed one is removed so
     * it is returned once, while the rest wait for later calls.
     */
    private final List<String> sent = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each test has its own backend, so both base URLs are reset from its url() every time.
        backend = BackendServer.start();
        CombatApi.baseUrl = backend.url();
        ConfigDownloader.baseUrl = backend.url() + "/res/";
        // what the launcher sets up once its check has passed
        ResultUtil.configFile = new File(app.getFilesDir(), "Settings.json");
        // Settings start empty; tests put values into this same object (speed, for instance), and
        // the screen saves it to configFile.
        ResultUtil.config = new JSONObject();
    }

    @After
    public void tearDown() {
        // the loading dialog of this test's window: a later test's would dismiss it (and throw)
        // until it is collected
        DialogHolder.dialogRef = null;
        // Nulling the statics keeps one test's settings and file out of the next.
        ResultUtil.config = null;
        ResultUtil.configFile = null;
        backend.stop();
    }

    /** Starts the screen as the hub does and waits until the loading mask is gone. */
    private void start() throws InterruptedException {
        // Keeps the controller and activity in fields so tests can send configuration changes and
        // read the current instance.
        controller = Robolectric.buildActivity(LiteActivity.class, new Intent(app, LiteActivity.class).putExtra("api", new api.ApiInfo())).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webView);
        page = new GamePage(webView, BridgeName.VALUE);
        // At most 100 rounds, each a 500 ms looper advance plus a 50 ms real sleep, stopping once
        // no visible TextView under main shows the loading text. start itself does not fail if
        // time runs out; a test asserts that afterwards.
        for (int i = 0; i < 100 && shows(activity.findViewById(R.id.main), "游戏加载中…"); i++) {
            idle();
            Thread.sleep(50);
        }
    }

    /**
     * Moves the paused main looper's clock 500 ms forward, running everything due by then, delayed
     * posts included.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Depth-first search: a TextView with exactly this text decides by its own visibility alone;
     * otherwise the first matching child makes the answer true. The visibility of the parents is
     * not consulted.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.getVisibility() == View.VISIBLE;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The game signs in: its held ready packet (0x30001) goes out through the app, the reply comes back. */
    private void ready(boolean inFight) {
        byte fight = (byte) (inFight ? 1 : 0);
        // 20 bytes: int 0, shorts 0, 0, 7 and 9, four bytes (0, fight, fight, 0), then int 0, that
        // is 4+8+4+4. The 7 is the scene that the time-free packet later repeats.
        byte[] body = ByteBuffer.allocate(20).putInt(0).putShort((short) 0).putShort((short) 0).putShort((short) 7).putShort((short) 9)
                .put((byte) 0).put(fight).put(fight).put((byte) 0).putInt(0).array();
        // send must report false for this packet; receive then delivers the reply under the same
        // command and sequence 1.
        assertFalse(page.send(0x30001, 1, body));
        page.receive(0x30001, 1, body);
        idle();
    }

    /**
     * The WebController sits behind the bridge's host; tests use it to set a session and to feed
     * it a request address directly.
     */
    private WebController controller() {
        return (WebController) activity.webBridge.host.controller;
    }

    @Test
    public void startLoadsTheGameDataAndPageThenRunsTheUserScriptsAndSpeed() throws Exception {
        File scripts = new File(app.getFilesDir(), "script");
        scripts.mkdirs();
        // The script and a scripts.json naming it are written before start, so they are in place
        // when the page finishes.
        Files.write(new File(scripts, "hello.js").toPath(), "console.log('hello')".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(app.getFilesDir(), "scripts.json").toPath(), "[\"hello\"]".getBytes(StandardCharsets.UTF_8));
        start();

        assertFalse(shows(activity.findViewById(R.id.main), "游戏加载中…"));
        assertTrue(GameDataConfig.INSTANCE.isLoaded());
        // Until a page reports finished, the last load is the login page.
        assertEquals("https://17roco.qq.com/h5/login.html?fromH5=1", shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // No real page loads here, so onPageFinished is called by hand with the game's index
        // address; the listed user scripts then run.
        client.onPageFinished(webView, "https://res.17roco.qq.com/h5/index.html");
        idle();
        assertEquals("console.log('hello')", page.lastScript());
        // Once a speed is in the settings, the same finish also sets the time scale, after the
        // user scripts, since it is now the last script.
        ResultUtil.config.put("speed", 2.0);
        client.onPageFinished(webView, "https://res.17roco.qq.com/h5/index.html");
        idle();
        assertEquals("window.cc.director.getScheduler().setTimeScale(2.0)", page.lastScript());
    }

    @Test
    public void readyGameEnablesTheButtonsAndTheSwitchesSendAndSaveTheirSettings() throws Exception {
        start();
        View operate = activity.findViewById(R.id.btn_operate);
        CompoundButton free = activity.findViewById(R.id.swt_free);
        // Before sign-in the operate button is disabled and a switch change sends nothing.
        assertFalse(operate.isEnabled());
        free.setChecked(true);
        assertNull(page.lastSentPacket());

        ready(false);
        assertTrue(operate.isEnabled());
        // time-free: scene 7, key 144, no account yet, the version the game data gives key 144
        assertEquals(GamePage.frame(196612, 2, ByteBuffer.allocate(10).putShort((short) 7).putShort((short) 144).putInt(0).putShort((short) 5).array()), page.lastSentPacket());
        // Signed in, the window keeps the screen on and the first tutorial layer shows; one back
        // only warns.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_tutorial_0).getVisibility());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("= 再次返回退出游戏 =", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        free.setChecked(false);
        idle();
        // Turning the switch off sends another body under the same command, with sequence 3.
        assertEquals(GamePage.frame(196612, 3, ByteBuffer.allocate(10).putShort((short) 7).putShort((short) 13).putInt(0).putShort((short) 2).array()), page.lastSentPacket());
        ((Slider) activity.findViewById(R.id.sld_speed)).setValue(2.5f);
        idle();
        assertEquals("window.cc.director.getScheduler().setTimeScale(2.5)", page.lastScript());
        ((CompoundButton) activity.findViewById(R.id.swt_new)).setChecked(false);
        // Each change is written through to configFile, read back here as JSON.
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(ResultUtil.configFile.toPath()), StandardCharsets.UTF_8));
        assertFalse(saved.getBoolean("is_time_free"));
        assertFalse(saved.getBoolean("is_new_interaction_enabled"));
        assertEquals(2.5, saved.getDouble("speed"), 0);

        // the game's socket closes: the session resets and the game's tools wait for the next sign-in
        page.close();
        idle();
        assertFalse(operate.isEnabled());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0);
        // With no game signed in, a single back finishes the screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buttonsRunTheirToolsInThePageOrAskForWhatTheyNeed() throws Exception {
        start();
        ready(false);
        activity.findViewById(R.id.btn_switch).performClick();
        // While the account is unknown, switch, generate and contact each answer with a toast
        // instead of acting.
        assertEquals("当前尚未登录，无法快捷换服!", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_generate).performClick();
        assertEquals("登录后方可生成口令喔~", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_contact).performClick();
        assertEquals("请先发起PVP后再试~", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_fix).performClick();
        idle();
        assertEquals("window.UI.closeMiniLoading()", page.lastScript());
        // The frame's command is in hex characters 8 to 15, so a long press sends 0x7f0001 and a
        // click 0x7f0002.
        activity.findViewById(R.id.btn_treat).performLongClick();
        idle();
        String hospital = page.lastSentPacket();
        activity.findViewById(R.id.btn_treat).performClick();
        idle();
        assertEquals("007f0001", hospital.substring(8, 16));
        assertEquals("007f0002", page.lastSentPacket().substring(8, 16));
        // The number typed into the mock dialog, 123, ends up as the second argument of
        // openCombat.
        activity.findViewById(R.id.btn_mock).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_content)).setText("123");
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("window.openCombat(2,123,\"BOSS\")", page.lastScript());

        // the key the sign-in server issues is the one the code is made from
        controller().session = new RocoSession(10001, "OLD", "00".repeat(16), "00".repeat(16));
        SignInServer signIn = SignInServer.start();
        // The sign2 request names uin 10001 with key OLD; the server is stopped right after
        // interceptRequest returns, before the code is generated.
        controller().interceptRequest(signIn.url() + "/fcgi-bin/sign2?angel_uin=10001&angel_key=OLD");
        signIn.stop();
        activity.findViewById(R.id.btn_generate).performClick();
        // The copied toast comes after background work, so the test polls up to 50 times, 20 ms
        // apart.
        for (int i = 0; i < 50 && !"免密登录码已复制，40分钟内有效~".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
            Thread.sleep(20);
        }
        String code = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // Decoding the clipboard text gives back uin 10001.
        assertEquals(10001, com.bumptech.glide.AppUtils.decodeLoginCode(code).credential.uin);
        // Now that a session exists, switch reloads the game's index page with angel_uin=10001.
        activity.findViewById(R.id.btn_switch).performClick();
        idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://res.17roco.qq.com/h5/index.html?angel_uin=10001"));

        activity.findViewById(R.id.btn_feedback).performClick();
        assertEquals(BrowserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_logout).performClick();
        // Logout finishes with RESULT_OK, unlike the RESULT_CANCELED that the hub test treats as a
        // crash.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void floatingButtonOpensTheCardAndBackOrTheShadeClosesIt() throws Exception {
        start();
        View card = activity.findViewById(R.id.view_card);
        View shade = activity.findViewById(R.id.view_empty);
        View floating = activity.findViewById(R.id.btn_floating);
        // Under the default new interaction, a click opens the card and the shade behind it.
        floating.performClick();
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.VISIBLE, shade.getVisibility());
        // the open card takes the touches where the faded button lies under it
        View root = activity.findViewById(R.id.main);
        idle();
        // A down event at the button's spot, dispatched to the root, leaves the button unpressed;
        // the CANCEL that follows ends the gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, floating.getX() + 10, floating.getY() + 10, 0));
        assertFalse(floating.isPressed());
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // Back first closes the card and shade without finishing the screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.GONE, shade.getVisibility());
        assertFalse(activity.isFinishing());

        // the old interaction: a click shows the watcher, a long press the card
        ((CompoundButton) activity.findViewById(R.id.swt_new)).setChecked(false);
        floating.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_watcher).getVisibility());
        floating.performLongClick();
        assertEquals(View.VISIBLE, card.getVisibility());
        // A click on the shade also closes the card.
        shade.performClick();
        idle();
        assertEquals(View.GONE, card.getVisibility());

        // a drag keeps the button inside its parent and is no long press
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // Moving to y 100000 would carry the button far below; its y is clamped to the parent's
        // height minus its own.
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 100000, 0));
        View parent = (View) floating.getParent();
        assertEquals(parent.getHeight() - floating.getHeight(), floating.getY(), 0);
        floating.performLongClick();
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void darkModeChangeAsksToRestartThePage() throws Exception {
        start();
        Configuration dark = new Configuration(activity.getResources().getConfiguration());
        // Only the night bits of uiMode are replaced, with the opposite of the current mode, so
        // the change is always a real switch.
        dark.uiMode = (dark.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | (dark.isNightModeActive() ? Configuration.UI_MODE_NIGHT_NO : Configuration.UI_MODE_NIGHT_YES);
        // The screen asks in a dialog rather than recreating itself.
        controller.configurationChange(dark);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("检测到深/浅色模式切换，\n是否重启页面适应变更？", ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
        // Confirming recreates the activity, so the controller now holds a different instance.
        assertNotSame(activity, controller.get());
    }

    @Test
    public void swipeStartingOnTheShownWatcherHidesIt() throws Exception {
        start();
        activity.lytWatcher.showWatcher();
        idle();
        // the page gets the touches that start on the panel: from a quarter into it to the screen's right edge
        View rival = activity.findViewById(R.id.lyt_watcher_rival);
        int[] at = new int[2];
        rival.getLocationInWindow(at);
        // The events go straight to lytWatcher.onTouch as if on the WebView: down a quarter of the
        // way into the rival panel, up at the root's right edge, a rightward swipe.
        activity.lytWatcher.onTouch(webView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + rival.getWidth() / 4f, 200, 0));
        activity.lytWatcher.onTouch(webView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, activity.findViewById(R.id.main).getWidth(), 200, 0));
        idle();
        // The swipe leaves the watcher INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lyt_watcher).getVisibility());
    }

    @Test
    public void missingLadderCostFileIsNamedAndTheScreenKeepsRunning() throws Exception {
        start();
        // Moved to a path the cost file cannot be downloaded from, as the expected toast shows.
        ConfigDownloader.baseUrl = backend.url() + "/missing/";
        activity.findViewById(R.id.btn_recommend).performClick();
        activity.findViewById(R.id.btn_recommendCost).performClick();
        String message = "[阵容推荐] 天梯宠物费用下载失败，请检查网络后重试!";
        // the loading dialog spins while the query runs: frames wait for the clock, which stays still
        ShadowChoreographer.setPaused(true);
        // Up to 100 rounds: each confirms any showing dialog with a confirm button, such as a cost
        // prompt, so the query goes on to its download.
        for (int i = 0; i < 100 && !message.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_confirm) != null) {
                dialog.findViewById(R.id.btn_confirm).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** Both teams of a combat: mine with spirit 1003 at the HP (of 100), the rival player's with 1002. */
    private static byte[] load(int hp) {
        PacketBuilder load = new PacketBuilder(64);
        load.writeInt(0);
        load.writeShort((short) 0);
        load.writeByte((byte) 17);
        load.writeByte((byte) 0);
        // The 20002 written for the rival's team is the uin that contact later puts in the chat
        // address.
        RoundResultTest.team(load, 3, 10, 1003, 2);
        RoundResultTest.team(load, 4, 20002, 1002, 7);
        // 12 zero shorts, then 24 HP shorts, where only the first, my first spirit's, takes the hp
        // argument and the rest are 100.
        for (int i = 0; i < 12; i++) {
            load.writeShort((short) 0);
        }
        for (int i = 0; i < 24; i++) {
            load.writeShort((short) (i == 0 ? hp : 100));
        }
        return load.toByteArray();
    }

    /** A round's result with only its summary. */
    private static byte[] round(int code, int canCombat, int finished) {
        PacketBuilder body = new PacketBuilder(80);
        // The leading int is the result code; summary adds the canCombat and finished flags.
        body.writeInt(code);
        RoundResultTest.summary(body, canCombat, finished);
        return body.toByteArray();
    }

    @Test
    public void combatShowsBothTeamsInTheWatcherAndEndsWithTheButtonsBack() throws Exception {
        start();
        ready(true);
        // The app's outgoing request comes first; the teams then arrive under the same command and
        // sequence.
        page.send(720897, 2, new byte[0]);
        page.receive(720897, 2, load(100));
        idle();
        WatcherLayout self = activity.findViewById(R.id.lyt_watcher_self);
        WatcherLayout rival = activity.findViewById(R.id.lyt_watcher_rival);
        // The first cell of each team is VISIBLE, the second INVISIBLE.
        assertEquals(View.VISIBLE, self.cells[0].getVisibility());
        assertEquals(View.INVISIBLE, self.cells[1].getVisibility());
        assertEquals(View.VISIBLE, rival.cells[0].getVisibility());
        // Spirit 1003 appears in its cell under its name from the game data.
        assertTrue(shows(self.cells[0], "火苗"));
        // During the fight the operate button is disabled.
        assertFalse(activity.findViewById(R.id.btn_operate).isEnabled());
        // a skill-use reply that sets the first skill's PP of my first spirit to 5
        page.receive(720899, 3, ByteBuffer.allocate(10).putInt(0).putShort((short) 0).put(new byte[]{1, 1, 1, 5}).array());
        idle();
        assertEquals("5", self.cells[0].skillSlots[0].ppText.getValue().getText().toString());
        // the rival player can be contacted by QQ chat or mail
        activity.findViewById(R.id.btn_contact).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // contact starts a chooser; its wrapped intent opens a chat with 20002, the rival uin from
        // the team data.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=20002", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString());

        // a swipe to the left shows the watcher, one upwards flips it to the rival
        View watcher = activity.findViewById(R.id.lyt_watcher);
        // From x 300 to 60 at the same height is a 240 px left swipe; from y 400 to 100 at the
        // same x, a 300 px upward one.
        activity.lytWatcher.onTouch(webView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
        activity.lytWatcher.onTouch(webView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 60, 400, 0));
        idle();
        assertEquals(View.VISIBLE, watcher.getVisibility());
        activity.lytWatcher.onTouch(webView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 400, 0));
        activity.lytWatcher.onTouch(webView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 100, 0));
        idle();
        assertEquals(View.VISIBLE, rival.getVisibility());
        assertEquals(View.INVISIBLE, self.getVisibility());

        // Code 0 with canCombat 1 and finished 0 only toasts that the rival stalled the match and
        // no count is used; the fight goes on. Code 1 with finished 1 ends it and the button is
        // enabled again.
        page.receive(720900, 4, round(0, 1, 0));
        assertEquals("检测到对方恶意卡匹配，不消耗次数。", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.btn_operate).isEnabled());
        page.receive(720900, 5, round(1, 0, 1));
        idle();
        assertTrue(activity.findViewById(R.id.btn_operate).isEnabled());
    }

    /** Runs the page until the condition holds, keeping the packets the app sent meanwhile. */
    private void until(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms, about ten seconds. Every round drains all new packets, matching or
        // not, so none is lost while waiting.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            sent.addAll(page.takeSent());
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next packet of the command that the app sent (hex). */
    private String sent(int command) throws InterruptedException {
        // The command is matched as eight hex digits at offset 8; 720911, for example, becomes
        // 000b000f.
        String head = String.format("%08x", command);
        until(() -> sent.stream().anyMatch(hex -> hex.startsWith(head, 8)));
        String hex = sent.stream().filter(it -> it.startsWith(head, 8)).findFirst().get();
        // Removing the match lets the next call for the same command find the following packet, as
        // the DETAIL and 720915 loops need.
        sent.remove(hex);
        return hex;
    }

    /** A pet list reply (status 0) of pets at level 100 and 150 HP: the bag's has a byte before the count and HP and max HP, a detail's the unique id and the HP alone. */
    private static byte[] pets(boolean bag, int... ids) {
        PacketBuilder body = new PacketBuilder(64);
        body.writeInt(0);
        body.writeShort((short) 0);
        if (bag) {
            body.writeByte((byte) 0);
        }
        body.writeShort((short) ids.length);
        for (int id : ids) {
            body.writeInt(id);
            if (!bag) {
                // Only detail entries carry uniqueId(id) straight after the id, and the carry
                // packets must use that value.
                body.writeInt(uniqueId(id));
            }
            body.writeByte((byte) 100);
            body.writeShort((short) 150);
            if (bag) {
                body.writeShort((short) 150);
            }
        }
        return body.toByteArray();
    }

    /** The unique id that the warehouse and the details give the pet. */
    private static int uniqueId(int id) {
        // 1001 gives 11 and 1007 gives 17, the values the expected carried map pairs with each id.
        return id - 990;
    }

    /** Waits for the dialog whose message holds the text. */
    private Dialog dialog(String text) throws InterruptedException {
        until(() -> message(ShadowDialog.getLatestDialog()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        // A missing dialog or message view gives "", so the wait in dialog(String) simply
        // continues.
        TextView view = dialog != null ? dialog.findViewById(R.id.txt_message) : null;
        return view != null ? view.getText().toString() : "";
    }

    @Test
    public void hpAdjustBattlesThenUsesItemsUpToTheTypedHp() throws Exception {
        start();
        ready(false);
        activity.findViewById(R.id.btn_operate).performClick();
        activity.findViewById(R.id.btn_hpAdjust).performClick();
        // the bag: two living pets of 150 HP; the guardian, at level 1, adds 10
        page.answer(sent(PetService.BAG), pets(true, 1003, 1002));
        page.answer(sent(PetService.GUARDIAN), new byte[]{0x0a, 0, 0x20, 1});
        // The app asks for the target in a SpiritPowerDialog, where 130 is typed.
        until(() -> ShadowDialog.getLatestDialog() instanceof SpiritPowerDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_content)).setText("130");
        dialog.findViewById(R.id.btn_confirm).performClick();

        // the app's battle: the teams load (my pet at 30 HP), it starts, the app switches, a round ends it
        page.answer(sent(720897), load(30));
        page.answer(sent(720898), new byte[6]);
        sent(720899);
        // A round result with code 1 and finished 1 ends the app's battle, after which item
        // packets follow.
        page.receive(720900, 9, round(1, 1, 1));
        int hp = 30;
        while (hp < 120) {
            // Each 720911 packet has its item id at hex characters 52 to 59. The id minus 16842754
            // indexes the HP gains, so an id outside the six would throw and fail the test. From
            // 30, packets are read until HP reaches 120, which is the 130 typed less the
            // guardian's 10; the assert checks that the total stopped exactly there.
            hp += new int[]{30, 60, 100, 150, 200, 300}[Integer.parseInt(sent(720911).substring(52, 60), 16) - 16842754];
        }
        assertEquals(120, hp);
        until(() -> "“压精力”已完成，快去开始对战吧~".equals(ShadowToast.getTextOfLatestToast()));
        // showedToast looks at every toast shown, so the receive-failure text must not have shown
        // at any point.
        assertFalse(ShadowToast.showedToast("数据包接收失败，请到青禾QQ频道反馈问题!"));
    }

    @Test
    public void recommendationListsTheStoredResultsAfterTheCostAndCarriesTheRankedPetsFound() throws Exception {
        // seven rival spirits, each in one stored result: the player lost to all but 1001's team
        for (int id = 1001; id <= 1007; id++) {
            backend.results.add(new JSONObject().put("type", 21).put("team", new JSONArray().put(id)).put("result", id == 1001));
        }
        start();
        ready(false);
        activity.findViewById(R.id.btn_recommend).performClick();
        activity.findViewById(R.id.btn_recommendAttribute).performClick();
        // The cost prompt must be confirmed before the ranked list appears.
        dialog("本次查询将消耗7点，是否继续？").findViewById(R.id.btn_confirm).performClick();
        Dialog list = dialog("☆基于本属性收集数据，计算得以下结果：\n1.水泡泡 (推荐度:100.0%)\n2.叶芽 (推荐度:100.0%)\n3.ID:1004 (推荐度:100.0%)");
        assertTrue(message(list).contains("\n7.小火球 (推荐度:2.04%)\n★是否需要通过智能判断，为您自动携带？"));
        list.findViewById(R.id.btn_confirm).performClick();

        // the bag's pet is deposited; the warehouse holds the seven, each at level 100 in its detail
        page.answer(sent(PetService.BAG), pets(true, 1003));
        sent(720916);
        ByteArrayOutputStream warehouse = new ByteArrayOutputStream();
        warehouse.write(new byte[]{0x0a, 0});
        for (int id = 1001; id <= 1007; id++) {
            // Each entry gives the id in two bytes, its low seven bits with the top bit set, then
            // the bits from bit 7 up, followed by uniqueId(id) in one byte. For 1001 that is 0xE9,
            // 7 and 11.
            warehouse.write(new byte[]{0x2a, 5, 0x08, (byte) (id | 0x80), (byte) (id >> 7), 0x18, (byte) uniqueId(id)});
        }
        page.answer(sent(PetService.WAREHOUSE), warehouse.toByteArray());
        for (int i = 0; i < 7; i++) {
            String request = sent(PetService.DETAIL);
            // Each detail request names its pet at hex characters 40 to 47, and the reply echoes
            // that pet with its unique id.
            page.answer(request, pets(false, Integer.parseInt(request.substring(40, 48), 16)));
        }
        // the six best ranked are carried, each by its unique id, the last ranked is not
        Map<Integer, Integer> carried = new HashMap<>();
        for (int i = 0; i < 6; i++) {
            String packet = sent(720915);
            // A carry packet holds the pet id at hex characters 40 to 47 and the unique id at 48
            // to 55.
            carried.put(Integer.parseInt(packet.substring(40, 48), 16), Integer.parseInt(packet.substring(48, 56), 16));
        }
        // The six carried are 1002 to 1007 with unique ids 12 to 17; 1001 is the one left out.
        assertEquals(Map.of(1002, 12, 1003, 13, 1004, 14, 1005, 15, 1006, 16, 1007, 17), carried);
        until(() -> "推荐阵容自动携带完毕，请打开背包验收！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
