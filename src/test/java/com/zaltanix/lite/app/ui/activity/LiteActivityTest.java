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

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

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
import app.render.PacketBuilder;
import app.stream.BridgeName;
import app.webview.WebController;
import com.google.android.material.slider.Slider;
import com.zaltanix.core.app.ui.view.WatcherLayout;
import com.zaltanix.launcher.R;
import standin.BackendServer;
import standin.GamePage;
import tls.ResultUtil;

/** The game screen from its start, with the backend and the game page played by their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LiteActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private ActivityController<LiteActivity> controller;
    private LiteActivity activity;
    private WebView webView;
    private GamePage page;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        CombatApi.baseUrl = backend.url();
        ConfigDownloader.baseUrl = backend.url() + "/res/";
        // what the launcher sets up once its check has passed
        ResultUtil.configFile = new File(app.getFilesDir(), "Settings.json");
        ResultUtil.config = new JSONObject();
    }

    @After
    public void tearDown() {
        ResultUtil.config = null;
        ResultUtil.configFile = null;
        backend.stop();
    }

    /** Starts the screen as the hub does and waits until the loading mask is gone. */
    private void start() throws InterruptedException {
        controller = Robolectric.buildActivity(LiteActivity.class, new Intent(app, LiteActivity.class).putExtra("api", new api.ApiInfo())).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webView);
        page = new GamePage(webView, BridgeName.VALUE);
        for (int i = 0; i < 100 && shows(activity.findViewById(R.id.main), "游戏加载中…"); i++) {
            idle();
            Thread.sleep(50);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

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
        byte[] body = ByteBuffer.allocate(20).putInt(0).putShort((short) 0).putShort((short) 0).putShort((short) 7).putShort((short) 9)
                .put((byte) 0).put(fight).put(fight).put((byte) 0).putInt(0).array();
        assertFalse(page.send(0x30001, 1, body));
        page.receive(0x30001, 1, body);
        idle();
    }

    private WebController controller() {
        return (WebController) activity.mx.host.controller;
    }

    @Test
    public void startLoadsTheGameDataAndPageThenRunsTheUserScriptsAndSpeed() throws Exception {
        File scripts = new File(app.getFilesDir(), "script");
        scripts.mkdirs();
        Files.write(new File(scripts, "hello.js").toPath(), "console.log('hello')".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(app.getFilesDir(), "scripts.json").toPath(), "[\"hello\"]".getBytes(StandardCharsets.UTF_8));
        start();

        assertFalse(shows(activity.findViewById(R.id.main), "游戏加载中…"));
        assertTrue(GameDataConfig.INSTANCE.isLoaded());
        assertEquals("https://17roco.qq.com/h5/login.html?fromH5=1", shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, "https://res.17roco.qq.com/h5/index.html");
        idle();
        assertEquals("console.log('hello')", page.lastScript());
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
        assertFalse(operate.isEnabled());
        free.setChecked(true);
        assertNull(page.lastSentPacket());

        ready(false);
        assertTrue(operate.isEnabled());
        // time-free: scene 7, key 144, no account yet, the version the game data gives key 144
        assertEquals(GamePage.frame(196612, 2, ByteBuffer.allocate(10).putShort((short) 7).putShort((short) 144).putInt(0).putShort((short) 5).array()), page.lastSentPacket());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_tutorial_0).getVisibility());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("= 再次返回退出游戏 =", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        free.setChecked(false);
        idle();
        assertEquals(GamePage.frame(196612, 3, ByteBuffer.allocate(10).putShort((short) 7).putShort((short) 13).putInt(0).putShort((short) 2).array()), page.lastSentPacket());
        ((Slider) activity.findViewById(R.id.sld_speed)).setValue(2.5f);
        idle();
        assertEquals("window.cc.director.getScheduler().setTimeScale(2.5)", page.lastScript());
        ((CompoundButton) activity.findViewById(R.id.swt_new)).setChecked(false);
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(ResultUtil.configFile.toPath()), StandardCharsets.UTF_8));
        assertFalse(saved.getBoolean("is_time_free"));
        assertFalse(saved.getBoolean("is_new_interaction_enabled"));
        assertEquals(2.5, saved.getDouble("speed"), 0);

        // the game's socket closes: the session resets and the game's tools wait for the next sign-in
        page.close();
        idle();
        assertFalse(operate.isEnabled());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buttonsRunTheirToolsInThePageOrAskForWhatTheyNeed() throws Exception {
        start();
        ready(false);
        activity.findViewById(R.id.btn_switch).performClick();
        assertEquals("当前尚未登录，无法快捷换服!", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_generate).performClick();
        assertEquals("登录后方可生成口令喔~", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_contact).performClick();
        assertEquals("请先发起PVP后再试~", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_fix).performClick();
        idle();
        assertEquals("window.UI.closeMiniLoading", page.lastScript());
        activity.findViewById(R.id.btn_treat).performLongClick();
        idle();
        String hospital = page.lastSentPacket();
        activity.findViewById(R.id.btn_treat).performClick();
        idle();
        assertEquals("007f0001", hospital.substring(8, 16));
        assertEquals("007f0002", page.lastSentPacket().substring(8, 16));
        activity.findViewById(R.id.btn_mock).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_content)).setText("123");
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("window.openCombat(2,123,\"BOSS\")", page.lastScript());

        controller().session = new RocoSession(10001, "00".repeat(32), "00".repeat(16), "00".repeat(16));
        activity.findViewById(R.id.btn_generate).performClick();
        for (int i = 0; i < 50 && !"免密登录码已复制，40分钟内有效~".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
            Thread.sleep(20);
        }
        String code = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(10001, com.bumptech.glide.f_2.o(code).credential.uin);
        activity.findViewById(R.id.btn_switch).performClick();
        idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://res.17roco.qq.com/h5/index.html?angel_uin=10001"));

        activity.findViewById(R.id.btn_feedback).performClick();
        assertEquals(BrowserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_logout).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void floatingButtonOpensTheCardAndBackOrTheShadeClosesIt() throws Exception {
        start();
        View card = activity.findViewById(R.id.view_card);
        View shade = activity.findViewById(R.id.view_empty);
        View floating = activity.findViewById(R.id.btn_floating);
        floating.performClick();
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.VISIBLE, shade.getVisibility());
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
        shade.performClick();
        idle();
        assertEquals(View.GONE, card.getVisibility());

        // a drag keeps the button inside its parent and is no long press
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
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
        dark.uiMode = (dark.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | (dark.isNightModeActive() ? Configuration.UI_MODE_NIGHT_NO : Configuration.UI_MODE_NIGHT_YES);
        controller.configurationChange(dark);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("检测到深/浅色模式切换，\n是否重启页面适应变更？", ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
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
        activity.lytWatcher.onTouch(webView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + rival.getWidth() / 4f, 200, 0));
        activity.lytWatcher.onTouch(webView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, activity.findViewById(R.id.main).getWidth(), 200, 0));
        idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lyt_watcher).getVisibility());
    }

    @Test
    public void missingLadderCostFileIsNamedAndTheScreenKeepsRunning() throws Exception {
        start();
        ConfigDownloader.baseUrl = backend.url() + "/missing/";
        activity.findViewById(R.id.btn_recommend).performClick();
        activity.findViewById(R.id.btn_recommendCost).performClick();
        String message = "[阵容推荐] 天梯宠物费用下载失败，请检查网络后重试!";
        // the loading dialog spins while the query runs: frames wait for the clock, which stays still
        ShadowChoreographer.setPaused(true);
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

    private static void team(PacketBuilder body, int flag, int id, int spiritId, int skillId) {
        body.writeByte((byte) flag);
        body.writeInt(id);
        body.writeShort((short) 1);
        body.writeByte((byte) 'p');
        body.writeByte((byte) 1);
        body.writeShort((short) 1);
        body.writeInt(spiritId);
        body.writeShort((short) 50);
        for (int value : new int[]{100, 100, 30, 1, skillId}) {
            body.writeShort((short) value);
        }
        body.writeByte((byte) 20);
        body.writeByte((byte) 0);
        for (int i = 0; i < 6; i++) {
            body.writeInt(0);
        }
        for (int i = 0; i < 5; i++) {
            body.writeShort((short) 0);
        }
    }

    /** A round's result with only its summary. */
    private static byte[] round(int code, int canCombat, int finished) {
        PacketBuilder body = new PacketBuilder(80);
        body.writeInt(code);
        body.writeByte((byte) 3);
        body.writeByte((byte) canCombat);
        body.writeByte((byte) finished);
        body.writeInt(0);
        for (int i = 0; i < 3; i++) {
            body.writeShort((short) 0);
        }
        for (int i = 0; i < 3; i++) {
            body.writeInt(0);
        }
        body.writeShort((short) 0);
        for (int side = 0; side < 2; side++) {
            for (int i = 0; i < 10; i++) {
                body.writeShort((short) 0);
            }
            body.writeInt(0);
        }
        return body.toByteArray();
    }

    @Test
    public void combatShowsBothTeamsInTheWatcherAndEndsWithTheButtonsBack() throws Exception {
        start();
        ready(true);
        PacketBuilder load = new PacketBuilder(64);
        load.writeInt(0);
        load.writeShort((short) 0);
        load.writeByte((byte) 17);
        load.writeByte((byte) 0);
        team(load, 3, 10, 1003, 2);
        team(load, 4, 20002, 1002, 7);
        for (int i = 0; i < 12; i++) {
            load.writeShort((short) 0);
        }
        for (int i = 0; i < 24; i++) {
            load.writeShort((short) 100);
        }
        page.send(720897, 2, new byte[0]);
        page.receive(720897, 2, load.toByteArray());
        idle();
        WatcherLayout self = activity.findViewById(R.id.lyt_watcher_self);
        WatcherLayout rival = activity.findViewById(R.id.lyt_watcher_rival);
        assertEquals(View.VISIBLE, self.cells[0].getVisibility());
        assertEquals(View.INVISIBLE, self.cells[1].getVisibility());
        assertEquals(View.VISIBLE, rival.cells[0].getVisibility());
        assertTrue(shows(self.cells[0], "火苗"));
        assertFalse(activity.findViewById(R.id.btn_operate).isEnabled());
        // a skill-use reply that sets the first skill's PP of my first spirit to 5
        page.receive(720899, 3, ByteBuffer.allocate(10).putInt(0).putShort((short) 0).put(new byte[]{1, 1, 1, 5}).array());
        idle();
        assertEquals("5", self.cells[0].skillSlots[0].ppText.getValue().getText().toString());
        // the rival player can be contacted by QQ chat or mail
        activity.findViewById(R.id.btn_contact).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=20002", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString());

        // a swipe to the left shows the watcher, one upwards flips it to the rival
        View watcher = activity.findViewById(R.id.lyt_watcher);
        activity.lytWatcher.onTouch(webView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
        activity.lytWatcher.onTouch(webView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 60, 400, 0));
        idle();
        assertEquals(View.VISIBLE, watcher.getVisibility());
        activity.lytWatcher.onTouch(webView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 400, 0));
        activity.lytWatcher.onTouch(webView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 100, 0));
        idle();
        assertEquals(View.VISIBLE, rival.getVisibility());
        assertEquals(View.INVISIBLE, self.getVisibility());

        page.receive(720900, 4, round(0, 1, 0));
        assertEquals("检测到对方恶意卡匹配，不消耗次数。", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.btn_operate).isEnabled());
        page.receive(720900, 5, round(1, 0, 1));
        idle();
        assertTrue(activity.findViewById(R.id.btn_operate).isEnabled());
    }
}
