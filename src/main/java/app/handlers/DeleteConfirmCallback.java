/*
 * Handles the answer from a dialog that confirms replacing a script. On a true answer it puts the
 * updated script into the list wrapper at the index held in the shared IntRef, deletes the
 * previous script's file and saves the updated script. A false answer changes nothing.
 */
package app.handlers;

import handlers.ScriptListWrapper;
import app.stream.UserScriptMeta;

import com.zaltanix.lite.app.ui.activity.ScriptActivity;

import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteConfirmCallback implements Function1 {
    public final ScriptActivity activity;
    public final Ref.IntRef indexRef;
    public final UserScriptMeta updatedScript;
    public final UserScriptMeta previousScript;

    public DeleteConfirmCallback(ScriptActivity activity, Ref.IntRef indexRef, UserScriptMeta updatedScript, UserScriptMeta previousScript) {
        this.activity = activity;
        this.indexRef = indexRef;
        this.updatedScript = updatedScript;
        this.previousScript = previousScript;
    }

    @Override
    public final Object invoke(Object confirmed) {
        if(((Boolean)confirmed).booleanValue()) {
            ScriptListWrapper wrapper = this.activity.listWrapper;
            if(wrapper != null) {
                // The index is read from the IntRef when the answer arrives, not when the callback
                // was built, so it uses whatever value the holder has at that moment.
                wrapper.replaceAt(this.indexRef.element, this.updatedScript);
                this.activity.getScriptFile(this.previousScript).delete();
                this.activity.saveScript(this.updatedScript);
            }
            else {
                // listWrapper is a late-initialised property; an answer that arrives before it is
                // set throws here instead of skipping the update.
                Intrinsics.throwUninitializedPropertyAccessException("listWrapper");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
