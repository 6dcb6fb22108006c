/*
 * Reacts to the checkbox for one script in one of two modes. Mode 0 keeps the activity's
 * selected-script list in step with the box, and the delete action reads that list. Other modes
 * keep the enabled-script list in step instead, persist it, and set an activity result. The script
 * captured at construction is the one added or removed on each change.
 */
package app.handlers;

import android.widget.CompoundButton;

import app.stream.UserScriptMeta;

import com.zaltanix.lite.app.ui.activity.ScriptActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final ScriptActivity activity;
    public final UserScriptMeta script;

    public SelectionChangeListener(ScriptActivity activity, UserScriptMeta script, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.script = script;
    }

    @Override  // android.widget.CompoundButton$OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ScriptActivity scriptActivity = this.activity;
        switch(this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                if(isChecked) {
                    // add does not check for an existing entry, and remove drops only the first
                    // equal entry, so the list matches the box only if check and uncheck events
                    // alternate.
                    scriptActivity.selectedScripts.add(this.script);
                }
                else {
                    scriptActivity.selectedScripts.remove(this.script);
                }
                return;
            }
            default: {
                // Other modes update the enabled list, pass it to ContinuationHelper.saveEnabled and set
                // result 1 for the caller.
                ArrayList enabledScripts = scriptActivity.enabledScripts;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                UserScriptMeta userScriptMeta = this.script;
                if(isChecked) {
                    enabledScripts.add(userScriptMeta);
                }
                else {
                    // remove relies on UserScriptMeta equality, so an equal but distinct script
                    // instance is also removed.
                    enabledScripts.remove(userScriptMeta);
                }
                runtime.ContinuationHelper.saveEnabled(scriptActivity, enabledScripts);
                scriptActivity.setResult(1);
                return;
            }
        }
    }
}
