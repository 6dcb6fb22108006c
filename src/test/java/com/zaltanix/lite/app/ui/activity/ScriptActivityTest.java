/*
 * Drives ScriptActivity under Robolectric only through its views. Each test writes script files
 * into the app's files/script folder (and sometimes scripts.json), starts the screen, clicks
 * buttons or answers dialogs, then checks the files on disk, the rows in the list, the latest
 * toast and the empty-state text. The helpers build the same header text and file name the screen
 * produces, so a test can predict exactly which file an import creates. The main looper is idled
 * after every action so that work posted to it has run before any view is read.
 */
package com.zaltanix.lite.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.zaltanix.launcher.R;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The script screen's jobs, through its buttons, dialogs and rows. */
@RunWith(RobolectricTestRunner.class)
public class ScriptActivityTest {

    /** A script as the screen saves it. */
    private static String script(String name, String version, String body) {
        // Header lines put a tab between each tag and its value, and the body follows the closing
        // marker with no newline, so script("a", "1.0", "x();") ends in "==/UserScript==\nx();".
        return "// ==UserScript==\n// @name\t" + name + "\n// @version\t" + version + "\n// @author\t青禾\n// ==/UserScript==\n" + body;
    }

    private static File file(String name, String version) {
        // Saved files are named "<name> v<version> - <author>.js"; scripts.json lists enabled
        // scripts by this same name without ".js".
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "script/" + name + " v" + version + " - 青禾.js");
    }

    private static void store(String name, String version, String body) throws Exception {
        File file = file(name, version);
        // A fresh test app has no files/script folder, so it is created before the first write.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), script(name, version, body).getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static ScriptActivity start() {
        // setup() runs the screen up to resumed; the idle lets its posted loading fill the list
        // before a test looks at it.
        ScriptActivity activity = Robolectric.buildActivity(ScriptActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows on screen, by their name text. */
    private static List<View> rows(ScriptActivity activity) {
        // getChildCount counts only rows laid out in the RecyclerView, not adapter items, which is
        // what lets the search test count filtered rows.
        idle();
        RecyclerView list = activity.findViewById(R.id.recycler_script);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static View row(ScriptActivity activity, String name) {
        for (View row : rows(activity)) {
            // txt_name holds more text after the name, so the match is on name plus a space; this
            // stops one name from matching a longer name that starts with it. No match gives null,
            // which the delete test asserts.
            if (((TextView) row.findViewById(R.id.txt_name)).getText().toString().startsWith(name + " ")) {
                return row;
            }
        }
        return null;
    }

    /** btn_add, the text typed into the input dialog, confirm. */
    private static void add(ScriptActivity activity, String text) {
        activity.findViewById(R.id.btn_add).performClick();
        // The latest dialog is the input dialog the add button just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_content)).setText(text);
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
    }

    /** Answers the question now showing, and returns its text. */
    private static String answer(boolean confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test if no question was raised, instead of clicking a button on a dialog that
        // is already closed.
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString();
        dialog.findViewById(confirm ? R.id.btn_confirm : R.id.btn_cancel).performClick();
        idle();
        return message;
    }

    @Test
    public void scriptFilesAreListedWithTheEnabledOnesMarked() throws Exception {
        store("自动补血", "1.0", "a();");
        store("自动换宠", "2.1", "b();");
        // A .js file without a header must be skipped, which is why only two rows are expected.
        Files.write(new File(file("坏", "0").getParentFile(), "bad.js").toPath(), "no header".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "scripts.json").toPath(),
                "[\"自动换宠 v2.1 - 青禾\"]".getBytes(StandardCharsets.UTF_8));
        ScriptActivity activity = start();
        assertEquals(2, rows(activity).size());
        // The version view shows the bare version, without the "v" used in the file name.
        assertEquals("2.1", ((TextView) row(activity, "自动换宠").findViewById(R.id.txt_version)).getText().toString());
        assertTrue(((CompoundButton) row(activity, "自动换宠").findViewById(R.id.swt_enable)).isChecked());
        assertFalse(((CompoundButton) row(activity, "自动补血").findViewById(R.id.swt_enable)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_empty).getVisibility());
    }

    @Test
    public void pastedScriptIsAddedAndSavedAndBadTextRefused() throws Exception {
        ScriptActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_empty).getVisibility());
        // Leading spaces, spaces instead of tabs and trailing newlines still save the exact form
        // script() builds. So the screen trims the text and rewrites the header with tabs.
        add(activity, "  " + script("自动补血", "1.0", "a();\n").replace('\t', ' ') + "\n");
        assertEquals(script("自动补血", "1.0", "a();"), read(file("自动补血", "1.0")));
        assertEquals(1, rows(activity).size());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_empty).getVisibility());

        add(activity, "console.log(1);");
        assertEquals("非法内容或信息缺失!", ShadowToast.getTextOfLatestToast());
        // Still one file in the folder: refused text writes nothing.
        assertEquals(1, file("自动补血", "1.0").getParentFile().list().length);
        // a name that would leave files/script is refused as well
        add(activity, script("../../x", "1.0", "a();"));
        // The refusal shows the same toast as text without a header.
        assertEquals("非法内容或信息缺失!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(activity).size());
    }

    @Test
    public void theSameScriptAsksBeforeItIsOverwritten() throws Exception {
        store("自动补血", "1.0", "a();");
        ScriptActivity activity = start();
        add(activity, script("自动补血", "1.0", "b();"));
        // Same name and same version asks first; cancelling must leave the old body on disk.
        assertEquals("已存在相同脚本，是否覆盖？", answer(false));
        assertEquals(script("自动补血", "1.0", "a();"), read(file("自动补血", "1.0")));

        add(activity, script("自动补血", "1.0", "b();"));
        answer(true);
        assertEquals(script("自动补血", "1.0", "b();"), read(file("自动补血", "1.0")));
        // Confirming replaces the file in place, so there is still one row.
        assertEquals(1, rows(activity).size());
    }

    @Test
    public void anOlderVersionIsUpdatedAndANewerOneAsks() throws Exception {
        store("自动补血", "1.9", "a();");
        ScriptActivity activity = start();
        add(activity, script("自动补血", "1.10", "b();"));
        // Versions are compared part by part as numbers: 1.10 is newer than 1.9, though a plain
        // string compare would rank "1.9" higher. So the import replaces the old file without
        // asking.
        assertEquals("已为您将脚本更新至v1.10!", ShadowToast.getTextOfLatestToast());
        assertFalse(file("自动补血", "1.9").exists());
        assertEquals(script("自动补血", "1.10", "b();"), read(file("自动补血", "1.10")));
        assertEquals("1.10", ((TextView) row(activity, "自动补血").findViewById(R.id.txt_version)).getText().toString());

        add(activity, script("自动补血", "1.2", "c();"));
        // 1.2 is older than the stored 1.10, so the screen asks; cancelling creates no 1.2 file
        // and keeps 1.10.
        assertEquals("已存在更高版本脚本，是否覆盖？", answer(false));
        assertTrue(file("自动补血", "1.10").exists());
        assertFalse(file("自动补血", "1.2").exists());
        add(activity, script("自动补血", "1.2", "c();"));
        answer(true);
        // Confirming the downgrade deletes the 1.10 file rather than keeping both.
        assertFalse(file("自动补血", "1.10").exists());
        assertTrue(file("自动补血", "1.2").exists());
        assertEquals(1, rows(activity).size());

        // a version that is no number cannot be compared: the script is added beside the other
        add(activity, script("自动补血", "beta", "d();"));
        // "beta" cannot be compared with 1.2, so both files end up listed, two rows.
        assertEquals("脚本版本号比较失败，请自行决断!", ShadowToast.getTextOfLatestToast());
        assertTrue(file("自动补血", "beta").exists());
        assertEquals(2, rows(activity).size());
    }

    @Test
    public void aLinkIsDownloadedAndImported() throws Exception {
        byte[] body = script("自动换宠", "2.0", "b();").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, read back at 194.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/s.js", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            ScriptActivity activity = start();
            add(activity, base + "/s.js");
            // The download runs off the main thread. The test polls up to 100 times at 50 ms,
            // about 5 s, idling each time so the posted result reaches the list.
            for (int i = 0; i < 100 && !file("自动换宠", "2.0").exists(); i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals(script("自动换宠", "2.0", "b();"), read(file("自动换宠", "2.0")));
            assertEquals(1, rows(activity).size());

            // No context matches /missing.js, so the server answers 404 and the screen must show
            // its download-failure toast and add no row.
            add(activity, base + "/missing.js");
            for (int i = 0; i < 100 && !"脚本下载失败，请检查链接!".equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals("脚本下载失败，请检查链接!", ShadowToast.getTextOfLatestToast());
            assertEquals(1, rows(activity).size());
        } finally {
            // The server is stopped even when an assertion fails, so the port is released.
            server.stop(0);
        }
    }

    @Test
    public void deleteRemovesTheCheckedFilesAndRows() throws Exception {
        store("自动补血", "1.0", "a();");
        store("自动换宠", "2.1", "b();");
        ScriptActivity activity = start();
        activity.findViewById(R.id.btn_delete).performClick();
        // Delete with nothing ticked only warns, and the files must stay.
        assertEquals("您尚未勾选任何脚本!", ShadowToast.getTextOfLatestToast());

        View row = row(activity, "自动补血");
        ((CompoundButton) row.findViewById(R.id.swt_enable)).setChecked(true);
        ((CompoundButton) row.findViewById(R.id.chk_select)).setChecked(true);
        activity.findViewById(R.id.btn_delete).performClick();
        assertFalse(file("自动补血", "1.0").exists());
        assertTrue(file("自动换宠", "2.1").exists());
        assertEquals(1, rows(activity).size());
        assertNull(row(activity, "自动补血"));
        // Nothing is enabled any more, so the saved list is an empty JSON array.
        assertEquals("[]", read(new File(RuntimeEnvironment.getApplication().getFilesDir(), "scripts.json")));
    }

    @Test
    public void searchShowsOnlyTheMatchingScripts() throws Exception {
        store("自动补血", "1.0", "a();");
        store("自动换宠", "2.1", "b();");
        ScriptActivity activity = start();
        EditText search = activity.findViewById(R.id.edt_search);
        // The filter matches part of the name; "换宠" keeps only one of the two scripts.
        search.setText("换宠");
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals(1, rows(activity).size());
        assertTrue(row(activity, "自动换宠") != null);

        // a script added under a filter that it fails is kept, but not shown
        add(activity, script("其他", "1.0", "c();"));
        assertTrue(file("其他", "1.0").exists());
        // The new file exists, but the row count is unchanged because the active filter hides it.
        assertEquals(1, rows(activity).size());

        search.setText("没有");
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals(0, rows(activity).size());
        // A filter with no match shows the empty text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_empty).getVisibility());

        // An empty filter lists every script again, including the one added under the filter.
        search.setText("");
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals(3, rows(activity).size());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_empty).getVisibility());
    }

    @Test
    public void enablingIsSavedAndReloaded() throws Exception {
        store("自动补血", "1.0", "a();");
        store("自动换宠", "2.1", "b();");
        ScriptActivity activity = start();
        ((CompoundButton) row(activity, "自动补血").findViewById(R.id.swt_enable)).setChecked(true);
        // Each switch change is written to scripts.json at once, not only when the screen closes.
        assertEquals("[\"自动补血 v1.0 - 青禾\"]", read(new File(RuntimeEnvironment.getApplication().getFilesDir(), "scripts.json")));
        // 1 is the value of Activity.RESULT_FIRST_USER; the screen sets it as its result once
        // enabling changes.
        assertEquals(1, shadowOf(activity).getResultCode());
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());

        // A second instance reads scripts.json again, so the enabled state survives a restart.
        ScriptActivity again = start();
        assertTrue(((CompoundButton) row(again, "自动补血").findViewById(R.id.swt_enable)).isChecked());
        assertFalse(((CompoundButton) row(again, "自动换宠").findViewById(R.id.swt_enable)).isChecked());
        ((CompoundButton) row(again, "自动补血").findViewById(R.id.swt_enable)).setChecked(false);
        // Switching the only enabled script off saves an empty array.
        assertEquals("[]", read(new File(RuntimeEnvironment.getApplication().getFilesDir(), "scripts.json")));
    }
}
