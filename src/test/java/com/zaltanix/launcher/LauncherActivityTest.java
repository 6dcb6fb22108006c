package com.zaltanix.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.zaltanix.lite.app.ui.activity.HelloActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.combat.CombatApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        CombatApi.baseUrl = backend.url();
    }

    @After
    public void tearDown() {
        LauncherActivity.restartPending = false;
        backend.stop();
    }

    private static Intent link(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
    }

    /** Lets other apps open https links. */
    private static void installBrowsers(String... packages) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String name : packages) {
            ComponentName component = new ComponentName(name, name + ".Main");
            pm.addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addCategory(Intent.CATEGORY_BROWSABLE);
            filter.addDataScheme("https");
            pm.addIntentFilterForActivity(component, filter);
        }
    }

    private static LauncherActivity launchUntilFinished() throws InterruptedException {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle(); // a message posted just before the finish
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        return activity;
    }

    @Test
    public void refusedCheckShowsItsMessageAndFinishes() throws Exception {
        launchUntilFinished();
        assertEquals("授权验证未通过，此安装包未获使用授权!", ShadowToast.getTextOfLatestToast());
        assertEquals("1.0", backend.verified.get(0).getString("version"));
    }

    @Test
    public void disabledVersionAsksForTheUpdate() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/verify", exchange -> {
            byte[] answer = "{\"retCode\":0,\"result\":{\"latestVersion\":\"9.9\",\"isEnabled\":false}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        CombatApi.baseUrl = "http://localhost:" + server.getAddress().getPort();
        try {
            launchUntilFinished();
            assertEquals("当前版本已无法使用，请更新至“9.9”!", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void backCancelsTheLaunch() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        kotlinx.coroutines.Job job = activity.launchJob;
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(job.isCancelled());
        assertNull(activity.launchJob);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherHostLinkGoesToTheChooserOrAToast() {
        LauncherActivity none = Robolectric.buildActivity(LauncherActivity.class, link("https://other.example/page")).setup().get();
        assertEquals("未找到可用应用", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        installBrowsers("org.example.one", "org.example.two");
        LauncherActivity two = Robolectric.buildActivity(LauncherActivity.class, link("https://other.example/page")).setup().get();
        Intent chooser = shadowOf(two).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertFalse(two.isFinishing());
    }

    @Test
    public void pendingRestartWithGameLinkGoesToTheHub() {
        LauncherActivity.restartPending = true;
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, link("https://17roco.qq.com/h5/")).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelloActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://17roco.qq.com/h5/", next.getDataString());
        assertTrue(activity.isFinishing());
    }
}
