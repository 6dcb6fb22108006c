/*
 * Robolectric tests drive HelloActivity from intents shaped like the launcher's: each carries an
 * ApiInfo under "api", plus optional string extras and a "question" flag. Before each test a local
 * SignInServer is started and QqLoginSession's two static URLs are pointed at it, so the scan page
 * fetches its QR image and polls its state there. tearDown restores both URLs and stops the
 * server. Helpers start the activity and drain the main looper, find the dialog now showing, read
 * dialog text and click views. enterCode and code build and submit login codes, and awaitState
 * polls the scan page's state text until background work has updated it.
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
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import api.ApiInfo;

import app.login.AgreementSpan;
import app.scan.ScanFragment;
import app.stream.QqLoginSession;

import com.bumptech.glide.LoginCodeTest;
import com.zaltanix.launcher.R;

import java.nio.ByteBuffer;

import scan.LinkListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.SignInServer;

/** The hub: agreement gate, notice, login code, top bar and back, from the launcher's extras. */
@RunWith(RobolectricTestRunner.class)
public class HelloActivityTest {
    /**
     * A new server each test; scanLoginOpensTheGameOnceConfirmed stops it early to make a QR load
     * fail, and tearDown then stops it again.
     */
    private SignInServer signIn;
    /**
     * The URLs QqLoginSession held before setUp replaced them. These fields are static, so without
     * restoring them later tests would reach a stopped server.
     */
    private String qrUrl;
    private String stateUrl;

    /** The scan page asks the sign-in stand-in for its QR code and the code's state. */
    @Before
    public void setUp() throws Exception {
        // Each server has its own url(), so both session paths are rebuilt from it every time
        // rather than set once.
        signIn = SignInServer.start();
        qrUrl = QqLoginSession.qrUrl;
        QqLoginSession.qrUrl = signIn.url() + "/ptqrshow";
        stateUrl = QqLoginSession.stateUrl;
        QqLoginSession.stateUrl = signIn.url() + "/qrstate";
    }

    /**
     * Puts the static URLs back before stopping the server, undoing exactly what setUp changed.
     */
    @After
    public void tearDown() {
        QqLoginSession.qrUrl = qrUrl;
        QqLoginSession.stateUrl = stateUrl;
        signIn.stop();
    }

    /**
     * Extras are read in pairs, an even index being the key and the next one its value. The key
     * "question" instead stores boolean true but still skips its partner, so callers pass an empty
     * string after it. For example, ("notice","公告二","jump",url,"question","") gives two string
     * extras and question=true. An odd-length list fails on its last key unless that key is
     * "question".
     */
    private static HelloActivity start(String... extras) {
        Intent intent = new Intent().putExtra("api", new ApiInfo());
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i].equals("question")) {
                intent.putExtra("question", true);
            } else {
                intent.putExtra(extras[i], extras[i + 1]);
            }
        }
        // setup() takes the activity through create, start and resume. The idle afterwards runs
        // posted work, such as the notice dialog, before the test inspects the screen.
        HelloActivity activity = Robolectric.buildActivity(HelloActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The latest dialog stays reachable after dismiss, so one that is not showing is reported as
     * null, letting callers assert that nothing is up.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * performClick runs the listener at once; idling then runs what it posted, such as a fragment
     * transaction or a dialog show.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A login entry asks for agreement first; the agreement is saved; its links open in the in-app browser. */
    @Test
    public void agreementIsRequiredAndSaved() {
        HelloActivity hub = start();
        // Before the box is ticked, the code entry opens no dialog.
        click(hub, R.id.btn_code);
        assertNull(shownDialog());
        // A click on the box stores the choice under is_agreement_agreed in the activity's own
        // preferences (getPreferences with mode 0).
        click(hub, R.id.chk_agree);
        assertTrue(hub.getPreferences(0).getBoolean("is_agreement_agreed", false));
        click(hub, R.id.btn_code);
        assertEquals("免密登录", text(shownDialog(), R.id.txt_title));
        shownDialog().dismiss();
        // Agreed, the scan entry puts a ScanFragment into container_root.
        click(hub, R.id.btn_scan);
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.container_root) instanceof ScanFragment);

        // A second activity in the same test reads the stored flag, so its box starts ticked.
        HelloActivity again = start();
        CheckBox box = again.findViewById(R.id.chk_agree);
        assertTrue(box.isChecked());
        Spanned label = (Spanned) box.getText();
        // The label carries two AgreementSpan ranges; the second is the one whose target is
        // checked below.
        AgreementSpan[] links = label.getSpans(0, label.length(), AgreementSpan.class);
        assertEquals(2, links.length);
        // Calling the span's onClick has the effect of a tap on its text: BrowserActivity starts
        // with the link as data and the page title as the "title" extra.
        links[1].onClick(box);
        Intent browser = shadowOf(again).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://note.youdao.com/s/Tz3Y8BIx", browser.getDataString());
        assertEquals("隐私协议", browser.getStringExtra("title"));
    }

    /** The notice shows once per text; with "question" it asks before the jump opens. */
    @Test
    public void noticeShowsOncePerTextAndItsJumpOpens() {
        start("notice", "公告一");
        Dialog notice = shownDialog();
        assertEquals("软件公告", text(notice, R.id.txt_title));
        assertEquals("公告一", text(notice, R.id.txt_message));
        // OK on the notice records this text, so the next start with the same text shows nothing.
        notice.findViewById(R.id.btn_ok).performClick();
        start("notice", "公告一");
        assertNull(shownDialog());

        // A new text shows again; with "question" the dialog has a cancel button, and cancelling
        // starts no activity.
        HelloActivity asked = start("notice", "公告二", "jump", "https://site.example/news", "question", "");
        Dialog question = shownDialog();
        assertEquals("公告二", text(question, R.id.txt_message));
        question.findViewById(R.id.btn_cancel).performClick();
        assertNull(shadowOf(asked).getNextStartedActivity());

        // Without "question", OK on the notice opens the jump address in BrowserActivity.
        HelloActivity told = start("notice", "公告三", "jump", "https://site.example/news");
        shownDialog().findViewById(R.id.btn_ok).performClick();
        Intent jump = shadowOf(told).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), jump.getComponent().getClassName());
        assertEquals("https://site.example/news", jump.getDataString());
    }

    /**
     * Ticks agreement with setChecked, opens the code dialog, types the code and confirms. The
     * idle lets the launch or the toast happen before the caller checks.
     */
    private static HelloActivity enterCode(String code) {
        HelloActivity hub = start();
        ((CheckBox) hub.findViewById(R.id.chk_agree)).setChecked(true);
        click(hub, R.id.btn_code);
        Dialog dialog = shownDialog();
        ((EditText) dialog.findViewById(R.id.edt_content)).setText(code);
        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return hub;
    }

    /**
     * 76 bytes: the time as a long (8), the uin 10001 as an int (4), then zero-filled fields of
     * 32, 16 and 16 bytes. 8+4+32+16+16 = 76, so the buffer is filled exactly. The 10001 is what
     * the launched game later carries as angel_uin.
     */
    private static String code(long time) throws Exception {
        byte[] payload = ByteBuffer.allocate(76).putLong(time).putInt(10001)
                .put(new byte[32]).put(new byte[16]).put(new byte[16]).array();
        return LoginCodeTest.code(payload, false);
    }

    /**
     * Up to 50 polls of 100 ms each, about five seconds, idling the main looper each time so
     * results from background work reach the view. If time runs out, the final assert reports the
     * last text seen.
     */
    private static void awaitState(HelloActivity hub, String wanted) throws InterruptedException {
        TextView state = hub.findViewById(R.id.txt_state);
        for (int wait = 0; wait < 50 && !state.getText().toString().equals(wanted); wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(wanted, state.getText().toString());
    }

    /**
     * Returns the Bitmap object on screen; assertNotSame then only proves that a different object
     * replaced it, not that its pixels differ.
     */
    private static Bitmap qrCode(HelloActivity hub) {
        return ((BitmapDrawable) ((ImageView) hub.findViewById(R.id.img_scan)).getDrawable()).getBitmap();
    }

    /** The confirmed QR code's login address loads in the scan page and opens the game; an expired code says so and reload brings a new one. */
    @Test
    public void scanLoginOpensTheGameOnceConfirmed() throws Exception {
        HelloActivity hub = start();
        ((CheckBox) hub.findViewById(R.id.chk_agree)).setChecked(true);
        click(hub, R.id.btn_scan);
        awaitState(hub, "请使用QQ扫码登录");
        // While the code is live, the mask over it is GONE.
        assertEquals(View.GONE, hub.findViewById(R.id.view_mask).getVisibility());
        // Confirming uin 10001 on the server makes the next state poll succeed, and the page loads
        // a login address carrying angel_uin=10001.
        signIn.confirm(10001);
        awaitState(hub, "登录成功，正在进入游戏");
        WebView page = hub.findViewById(R.id.webView);
        String login = shadowOf(page).getLastLoadedUrl();
        assertEquals("10001", Uri.parse(login).getQueryParameter("angel_uin"));
        // The WebViewClient claims that login address: it returns true and starts LiteActivity
        // with the address as data. The different address checked after it returns false and stays
        // in the WebView.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, BrowserActivityTest.request(login, true)));
        Intent game = shadowOf(hub).getNextStartedActivity();
        assertEquals(LiteActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(login, game.getDataString());
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, BrowserActivityTest.request("https://sign.example/next", true)));

        click(hub, R.id.btn_reload);
        awaitState(hub, "请使用QQ扫码登录");
        Bitmap expired = qrCode(hub);
        // After expiry the state text asks for a tap and the mask becomes VISIBLE; reload then
        // brings a new bitmap.
        signIn.expire();
        awaitState(hub, "二维码已失效，点击刷新");
        assertEquals(View.VISIBLE, hub.findViewById(R.id.view_mask).getVisibility());
        click(hub, R.id.btn_reload);
        awaitState(hub, "请使用QQ扫码登录");
        assertNotSame(expired, qrCode(hub));
        // With the server stopped, the next reload fails and the state asks to retry.
        signIn.stop();
        click(hub, R.id.btn_reload);
        awaitState(hub, "二维码加载失败，点击重试");
    }

    /** A fresh code opens the game logged in; an expired or malformed one shows its toast. */
    @Test
    public void loginCodeLaunchesTheGameOrSaysWhyNot() throws Exception {
        // A code stamped now decodes to uin 10001 and launches LiteActivity, passing the api extra
        // on.
        HelloActivity hub = enterCode(code(System.currentTimeMillis()));
        Intent game = shadowOf(hub).getNextStartedActivity();
        assertEquals(LiteActivity.class.getName(), game.getComponent().getClassName());
        Uri login = game.getData();
        assertEquals("10001", login.getQueryParameter("angel_uin"));
        assertTrue(game.getSerializableExtra("api") instanceof ApiInfo);

        // 2400001 ms is one millisecond past 40 minutes (40 × 60 000 = 2 400 000), so this code
        // counts as expired: nothing starts and the expiry toast shows.
        assertNull(shadowOf(enterCode(code(System.currentTimeMillis() - 2400001))).getNextStartedActivity());
        assertEquals("当前免密登录码已过期，请重新生成！", ShadowToast.getTextOfLatestToast());
        // Text that does not decode at all gives the damaged-code toast instead.
        assertNull(shadowOf(enterCode("Key@AAAA.M")).getNextStartedActivity());
        assertEquals("非法输入或免密登录码损坏，请检查！", ShadowToast.getTextOfLatestToast());
    }

    /** A fresh code on the clipboard is offered once the agreed hub has focus; using it clears the clipboard. */
    @Test
    public void clipboardCodeIsOfferedAndCleared() throws Exception {
        HelloActivity hub = start();
        ((CheckBox) hub.findViewById(R.id.chk_agree)).setChecked(true);
        ClipboardManager clipboard = hub.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("", code(System.currentTimeMillis())));
        // The clipboard is read when the hub gains window focus, so the test calls
        // onWindowFocusChanged(true) itself after putting the code there.
        hub.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        shownDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LiteActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // Using the code replaces the clip with empty text, so item 0 still exists but reads "".
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** 官网 opens the website in the in-app browser, 设置 the script manager. */
    @Test
    public void topBarOpensWebsiteAndSettings() {
        HelloActivity hub = start();
        ViewGroup bar = hub.findViewById(R.id.lyt_top_bar);
        // The test relies on child order: the first child of the bar is the website button and the
        // second the settings button.
        assertEquals("官网", bar.getChildAt(0).getContentDescription());
        bar.getChildAt(0).performClick();
        Intent site = shadowOf(hub).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("https://site.example", site.getDataString());
        assertEquals("示例官网", site.getStringExtra("title"));
        bar.getChildAt(1).performClick();
        assertEquals(ScriptActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back on the agreement page moves the task back; a game link on a login page opens the game, the return pops to the hub, a crash is told. */
    @Test
    public void backMovesTaskBackAndTheGameReturnsToTheHub() {
        // Built through a controller so the test can later drive the stop and restart cycle
        // itself.
        ActivityController<HelloActivity> controller = Robolectric.buildActivity(HelloActivity.class, new Intent().putExtra("api", new ApiInfo())).setup();
        HelloActivity hub = controller.get();
        click(hub, R.id.chk_agree);
        click(hub, R.id.btn_scan);
        // A game address arriving as a new intent while the scan page is open starts LiteActivity
        // with that address as data.
        hub.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://17roco.qq.com/h5/")));
        Intent game = shadowOf(hub).getNextStartedActivity();
        assertEquals("https://17roco.qq.com/h5/", game.getDataString());
        // Returning from the game runs restart and resume; after that container_root no longer
        // holds the scan page but a LinkListFragment.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.container_root) instanceof LinkListFragment);
        // A RESULT_CANCELED from the game is reported as a crash, in a dialog naming the WebView
        // component.
        shadowOf(hub).receiveResult(game, Activity.RESULT_CANCELED, null);
        assertTrue(text(shownDialog(), R.id.txt_message).contains("WebView组件崩溃"));

        // With the scan page open, the first back only closes it and the task stays. The second
        // back moves the task behind others without finishing the activity.
        click(hub, R.id.btn_scan);
        hub.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(hub).isTaskMovedToBack());
        hub.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shadowOf(hub).isTaskMovedToBack());
        assertFalse(hub.isFinishing());
    }
}
