/*
 * Shows and manages user scripts stored as .js files under the app's files/script directory.
 * onCreate builds the list wrapper, then reads and parses every file there and adds each parsed
 * script to the list, collecting the ones named in the saved enabled list. importScript parses
 * pasted text and then does one of three things: adds it as new, updates an existing script with
 * the same name and author, or asks through a confirm dialog before overwriting. getScriptFile
 * maps a script to its file path and rejects paths that resolve outside the script directory.
 * saveScript writes the script text to that path.
 */
package com.zaltanix.lite.app.ui.activity;

import app.animation.MessageFormatter;

import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.stream.UserScriptMeta;

import com.zaltanix.launcher.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.ScriptActionListener;
import app.handlers.DeleteConfirmCallback;
import app.handlers.ResultCallback;
import app.handlers.ClickDispatcher;
import handlers.ScriptListWrapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.text.StringsKt;
import kotlin.text.Charsets;

import runtime.ContinuationHelper;

import toast.ToastDuration;

import app.dialog2.ConfirmDialog;
import com.bumptech.glide.AppUtils;
import com.bumptech.glide.UiUtils;
import com.bumptech.glide.ToastUtils;

public final class ScriptActivity extends AppCompatActivity {

    /**
     * Scripts found at load time whose describe() value is in the saved enabled list.
     */
    public final ArrayList enabledScripts = new ArrayList();
    public final ArrayList selectedScripts = new ArrayList();
    /**
     * Set in onCreate. Each access checks it for null and throws
     * UninitializedPropertyAccessException, so importScript must not run before onCreate.
     */
    public ScriptListWrapper listWrapper;

    public static final int DEFAULT_MODE = 0;

    public final void importScript(String content) {
        // Surrounding whitespace is trimmed before parsing. A null parse result means the content
        // was rejected, and only a toast is shown.
        String trimmed = StringsKt.trim(content).toString();
        UserScriptMeta parsed = AppUtils.parseUserScript(trimmed);
        ToastDuration duration = ToastDuration.LONG;
        if (parsed == null) {
            ToastUtils.showToast(this, "非法内容或信息缺失!", duration);
            return;
        }
        try {
            // Called only for its check. A describe() value that resolves outside the script
            // directory throws here, and the import stops with the same error toast before the
            // list is touched.
            getScriptFile(parsed);
        } catch (IllegalArgumentException e) {
            ToastUtils.showToast(this, "非法内容或信息缺失!", duration);
            return;
        }
        LinkedHashMap props = parsed.properties;
        // Holds the matched list position and is passed to the confirm callbacks, which need the
        // index after this method has returned.
        final Ref.IntRef indexHolder = new Ref.IntRef();
        ScriptListWrapper wrapper = this.listWrapper;
        if (wrapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listWrapper");
            // throwUninitializedPropertyAccessException always throws; the throw null only tells
            // the compiler the branch ends here.
            throw null;
        }
        ArrayList items = wrapper.items;
        // First pass looks for an exact match on describe(). Because i is incremented before the
        // compare, a match at element 0 leaves i at 1 and stores index 0.
        int scriptIndex = -1;
        int i = 0;
        int size = items.size();
        while (true) {
            if (i >= size) {
                break;
            }
            Object item = items.get(i);
            i++;
            if (Intrinsics.areEqual(parsed.describe(), ((UserScriptMeta) item).describe())) {
                scriptIndex = -1 + i;
                break;
            }
        }
        indexHolder.element = scriptIndex;
        // With no exact match, a second pass looks for the first item with the same name and
        // author.
        if (scriptIndex == -1) {
            ScriptListWrapper wrapper2 = this.listWrapper;
            if (wrapper2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listWrapper");
                throw null;
            }
            ArrayList items2 = wrapper2.items;
            Iterator iterator = items2.iterator();
            int nameIndex = -1;
            int position = 0;
            while (iterator.hasNext()) {
                Object item = iterator.next();
                UserScriptMeta metaItem = (UserScriptMeta) item;
                String targetName = (String) props.get("name");
                // A missing name or author falls back to the same placeholder on both sides, so
                // two scripts that both lack a name and an author count as a match.
                if (targetName == null) {
                    targetName = "未知脚本";
                }
                String currentMetaName = (String) metaItem.properties.get("name");
                if (currentMetaName == null) {
                    currentMetaName = "未知脚本";
                }
                if (targetName.equals(currentMetaName)) {
                    String targetAuthor = (String) props.get("author");
                    if (targetAuthor == null) {
                        targetAuthor = "未知作者";
                    }
                    String currentAuthor = (String) metaItem.properties.get("author");
                    if (currentAuthor == null) {
                        currentAuthor = "未知作者";
                    }
                    if (targetAuthor.equals(currentAuthor)) {
                        nameIndex = position;
                        break;
                    }
                }
                position++;
            }
            indexHolder.element = nameIndex;
            if (nameIndex != -1) {
                try {
                    ScriptListWrapper wrapper3 = this.listWrapper;
                    if (wrapper3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listWrapper");
                        throw null;
                    }
                    Object oldItem = wrapper3.items.get(nameIndex);
                    Intrinsics.checkNotNullExpressionValue(oldItem, "get(...)");
                    UserScriptMeta oldMeta = (UserScriptMeta) oldItem;
                    String oldVersion = oldMeta.getVersion();
                    String newVersion = parsed.getVersion();
                    // A compareVersions result of zero or less takes the silent update path: the
                    // list entry is replaced, the old file removed and the new one written. A
                    // positive result sends the choice to a confirm dialog instead.
                    if (AppUtils.compareVersions(oldVersion, newVersion) <= 0) {
                        ToastUtils.showToast(this, "已为您将脚本更新至v" + parsed.getVersion() + "!", duration);
                        ScriptListWrapper wrapper4 = this.listWrapper;
                        if (wrapper4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("listWrapper");
                            throw null;
                        }
                        wrapper4.replaceAt(indexHolder.element, parsed);
                        
                        File oldFile = getScriptFile(oldMeta);
                        // Deleting the old file first matters when the two scripts map to
                        // different file names. If both map to the same file, saveScript writes it
                        // again right after.
                        oldFile.delete();
                        saveScript(parsed);
                        return;
                    }
                    
                    new ConfirmDialog(this, "已存在更高版本脚本，是否覆盖？", true).show(new DeleteConfirmCallback(this, indexHolder, parsed, oldMeta));
                    return;
                } catch (Exception e) {
                    // Any exception in the block above shows this toast and falls through, so the
                    // import is added as a new entry.
                    ToastUtils.showToast(this, "脚本版本号比较失败，请自行决断!", duration);
                }
            }
            ScriptListWrapper wrapper5 = this.listWrapper;
            if (wrapper5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listWrapper");
                throw null;
            }
            // Reached when nothing matched or the update path failed; the script is appended to
            // the list and written to its own file.
            wrapper5.add(parsed);
            saveScript(parsed);
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "已存在相同脚本，是否覆盖？", true);
        // The overwrite decision is left to the dialog and ResultCallback, which get the found
        // index through indexHolder.
        confirmDialog.show(new ResultCallback(this, indexHolder, parsed, 0));
    }

    public final File getScriptFile(UserScriptMeta meta) {
        // The file name is describe() plus .js under files/script; for example, a describe() of
        // "a" gives files/script/a.js.
        File file = new File(getFilesDir(), MessageFormatter.concat("script/", meta.describe(), ".js"));
        if (!isInScriptDir(file)) {
            throw new IllegalArgumentException("Invalid script file name");
        }
        return file;
    }

    private boolean isInScriptDir(File file) {
        try {
            // Canonical paths resolve .. segments and symlinks, and the trailing separator stops a
            // sibling such as files/scriptX from passing the prefix test. A describe() of "../x"
            // resolves to files/x.js and is rejected.
            String base = new File(getFilesDir(), "script").getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so getScriptFile throws.
            return false;
        }
    }

    public final void saveScript(UserScriptMeta meta) {
        // Throws IllegalArgumentException for a path outside the script directory. Callers here
        // reach this only after getScriptFile has already passed for the same script.
        File scriptFile = getScriptFile(meta);
        // The whole script is written as meta.toString() encoded in UTF-8, which onCreate reads
        // back and parses.
        byte[] bytes = meta.toString().getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        AppUtils.writeBytes(scriptFile, bytes);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only API levels above UPSIDE_DOWN_CAKE get the edge-to-edge layout and a status bar
        // color; older levels use plain setContentView.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            UiUtils.setEdgeToEdgeContent(this, R.layout.activity_script);
            AppUtils.setStatusBarColor(this, R.color.theme_foreground_color);
        } else {
            setContentView(R.layout.activity_script);
        }
        final EditText searchInput = findViewById(R.id.edt_search);
        // Add, back and delete get ScriptActionListener modes 0, 1 and 2. The search button's
        // ClickDispatcher is handed the search field.
        findViewById(R.id.btn_add).setOnClickListener(new ScriptActionListener(this, DEFAULT_MODE));
        findViewById(R.id.btn_back).setOnClickListener(new ScriptActionListener(this, 1));
        findViewById(R.id.btn_delete).setOnClickListener(new ScriptActionListener(this, 2));
        findViewById(R.id.btn_search).setOnClickListener(new ClickDispatcher(this, 2, searchInput));

        RecyclerView recyclerView = findViewById(R.id.recycler_script);
        // Must be created before the file loop below, which adds each parsed script to it.
        this.listWrapper = new ScriptListWrapper(this, recyclerView);
        
        ArrayList enabledNames = ContinuationHelper.loadEnabled(this);
        File scriptDir = new File(getFilesDir(), "script");
        // listFiles returns null when the directory is missing or unreadable, and the list then
        // stays empty. The order follows the directory listing and is not sorted here.
        File[] files = scriptDir.listFiles();
        if (files != null) {
            for (File file : files) {
                byte[] bytes = AppUtils.readBytes(file);
                // Files that cannot be read or do not parse as a script are skipped with no
                // message.
                if (bytes != null) {
                    String content = AppUtils.decodeUtf8(bytes);
                    UserScriptMeta meta = AppUtils.parseUserScript(content);
                    if (meta != null) {
                        if (enabledNames.contains(meta.describe())) {
                            this.enabledScripts.add(meta);
                        }
                        ScriptListWrapper wrapper = this.listWrapper;
                        if (wrapper != null) {
                            wrapper.add(meta);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("listWrapper");
                            throw null;
                        }
                    }
                }
            }
        }
    }
}
