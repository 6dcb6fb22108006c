/*
 * Serves three script-screen buttons, selected by action. Action 0 opens the add-script
 * InputDialog with a mode-0 InputResultConsumer, and action 1 finishes the activity. Any other
 * action deletes each selected script: its file, its entry in the wrapper's full list and, when it
 * passes the filter, its row in the displayed list, with matching adapter notifications.
 * Afterwards the selection is cleared and the enabled list is reduced and saved.
 */
package app.handlers;

import handlers.ScriptListWrapper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.animation.MessageFormatter;
import app.stream.UserScriptMeta;
import kotlin.jvm.internal.Intrinsics;
import toast.ToastDuration;

import com.bumptech.glide.ToastUtils;
import com.zaltanix.lite.app.ui.activity.ScriptActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ScriptActionListener implements View.OnClickListener {
    public final int action;
    public final ScriptActivity activity;

    public ScriptActionListener(ScriptActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        ScriptActivity scriptActivity = this.activity;
        switch(this.action) {
            case 0: {
                InputDialog inputDialog = new InputDialog(scriptActivity);
                // The consumer is attached before show so that the value entered in this dialog is
                // routed to the script import logic.
                inputDialog.callback = new InputResultConsumer(0, scriptActivity);
                inputDialog.show();
                return;
            }
            case 1: {
                scriptActivity.finish();
                return;
            }
            default: {
                ArrayList selectedScripts = scriptActivity.selectedScripts;
                ArrayList enabledScripts = scriptActivity.enabledScripts;
                // An empty selection only shows a long toast; no files or lists are touched.
                if(selectedScripts.isEmpty()) {
                    ToastUtils.showToast(scriptActivity, "您尚未勾选任何脚本!", ToastDuration.LONG);
                    return;
                }
                Iterator iterator = selectedScripts.iterator();
                while(true) {
                    if(!iterator.hasNext()) {
                        break;
                    }
                    Object next = iterator.next();
                    UserScriptMeta script = (UserScriptMeta)next;
                    // The file is script/<describe()>.js under the app files directory. If it is
                    // already gone, delete returns false and the loop carries on.
                    new File(scriptActivity.getFilesDir(), MessageFormatter.concat("script/", script.describe(), ".js")).delete();
                    ScriptListWrapper wrapper = scriptActivity.listWrapper;
                    if(wrapper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listWrapper");
                        throw null;
                    }
                    wrapper.allScripts.remove(script);
                    ScriptFilterPredicate filter = wrapper.filter;
                    // With no filter every script counts as displayed, so the visible list is
                    // updated as well. A script that the filter rejects has no row, so only
                    // allScripts changes.
                    if(filter == null || filter.test(script)) {
                        ArrayList items = (ArrayList)wrapper.items;
                        // The position is taken before removal because notifyItemRemoved needs the
                        // index the row had.
                        int index = items.indexOf(script);
                        if(index != -1 && items.remove(script)) {
                            RecyclerView recyclerView = (RecyclerView)wrapper.recyclerView;
                            RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
                            if(adapter != null) {
                                adapter.notifyItemRemoved(index);
                            }
                            // After the row at position 0 is removed, notifyItemChanged(0) redraws
                            // the row that has just moved into first place.
                            if(index == 0 && !items.isEmpty()) {
                                RecyclerView recyclerView1 = (RecyclerView)wrapper.recyclerView;
                                RecyclerView.Adapter adapter1 = recyclerView1 == null ? null : recyclerView1.getAdapter();
                                if(adapter1 != null) {
                                    adapter1.notifyItemChanged(0);
                                }
                            }
                        }
                        // Once the displayed list is empty, the wrapper switches to its empty
                        // view.
                        if(items.isEmpty()) {
                            wrapper.updateEmptyView(true);
                        }
                    }
                }
                // Copy the deleted scripts before clearing the selection
                List removedScripts = CollectionsKt.toList(selectedScripts);
                selectedScripts.clear();
                // Deleted scripts are also dropped from the enabled list before the reduced list is
                // passed to ContinuationHelper.saveEnabled with the activity.
                enabledScripts.removeAll(removedScripts);
                runtime.ContinuationHelper.saveEnabled(scriptActivity, enabledScripts);
            }
        }
    }
}
