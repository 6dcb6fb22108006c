/*
 * Keeps the script screen's list. Every added script goes into allScripts, and those that pass the
 * filter also go into items, which alone backs the RecyclerView adapter. Each row shows the
 * script's description and version, plus a select box and an enable switch. These mirror the
 * activity's selectedScripts and enabledScripts and report changes through SelectionChangeListener
 * kinds 0 and 1. The empty-state text shows or hides with whether items is empty.
 */
package handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.ScriptFilterPredicate;
import app.handlers.SelectionChangeListener;
import app.stream.UserScriptMeta;

import com.zaltanix.launcher.R;
import com.zaltanix.lite.app.ui.activity.ScriptActivity;

import java.util.ArrayList;

/**
 * The script list: every script (allScripts), the rows that pass the filter (items), a row per
 * script with its select box and enable switch, and the empty state.
 */
public final class ScriptListWrapper {
    public final ScriptActivity activity;
    public final ArrayList<UserScriptMeta> allScripts = new ArrayList<>();
    /**
     * These are the rows shown, in adapter order. The positions given to the notify calls index
     * into this list, so it must change only together with those calls.
     */
    public final ArrayList<UserScriptMeta> items = new ArrayList<>();
    /**
     * When this is null, every added script is shown. It is tested only when a script is added, so
     * changing it leaves existing rows unchanged.
     */
    public ScriptFilterPredicate filter;
    public final RecyclerView recyclerView;

    public ScriptListWrapper(ScriptActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_script, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bind(holder.itemView, items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        updateEmptyView(true);
    }

    private void bind(View row, UserScriptMeta script) {
        ((TextView) row.findViewById(R.id.txt_name)).setText(script.describe());
        ((TextView) row.findViewById(R.id.txt_version)).setText(script.getVersion());
        CheckBox select = row.findViewById(R.id.chk_select);
        // The listener left by the row's previous binding is removed before the state is set.
        // Otherwise, recycling a row for another script would report a change for the wrong
        // script.
        select.setOnCheckedChangeListener(null);
        select.setChecked(activity.selectedScripts.contains(script));
        select.setOnCheckedChangeListener(new SelectionChangeListener(activity, script, 0));
        SwitchCompat enable = row.findViewById(R.id.swt_enable);
        enable.setOnCheckedChangeListener(null);
        enable.setChecked(activity.enabledScripts.contains(script));
        enable.setOnCheckedChangeListener(new SelectionChangeListener(activity, script, 1));
    }

    public final void add(UserScriptMeta script) {
        allScripts.add(script);
        if (filter == null || filter.test(script)) {
            items.add(script);
            // The new row is last, so with 3 visible items it is at position 2.
            recyclerView.getAdapter().notifyItemInserted(items.size() - 1);
        }
        updateEmptyView(items.isEmpty());
    }

    /**
     * Puts script in place of the visible row at index, in both lists.
     */
    public final void replaceAt(int index, UserScriptMeta script) {
        // List.set returns the replaced script, which is then found in allScripts by equals. If it
        // is not there, only the visible row changes. The filter is not applied to the new script.
        UserScriptMeta old = items.set(index, script);
        int allIndex = allScripts.indexOf(old);
        if (allIndex != -1) {
            allScripts.set(allIndex, script);
        }
        recyclerView.getAdapter().notifyItemChanged(index);
    }

    public final void updateEmptyView(boolean empty) {
        activity.findViewById(R.id.txt_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
