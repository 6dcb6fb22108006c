/*
 * Handles a Boolean answer in one of two ways, chosen by mode. In mode 0, on a ScriptActivity, a
 * true answer writes the given script into the list wrapper at the index held in the IntRef and
 * saves it. Any other mode treats the activity as a HelloActivity: a true answer opens the stored
 * link, and the notice bytes are then written to notice.txt in the cache directory.
 */
package app.handlers;

import handlers.ScriptListWrapper;
import android.content.Context;

import app.core.BilibiliLinkHelper;
import app.stream.UserScriptMeta;

import com.bumptech.glide.AppUtils;
import com.zaltanix.lite.app.ui.activity.HelloActivity;
import com.zaltanix.lite.app.ui.activity.ScriptActivity;

import kotlin.jvm.internal.Ref;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.Serializable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResultCallback implements Function1 {
    public final int mode;
    public final FragmentActivity activity;
    /**
     * Holds an IntRef in mode 0 and a link String in other modes; extra likewise holds the script
     * in mode 0 and the notice bytes otherwise.
     */
    public final Serializable value;
    public final Object extra;

    public ResultCallback(FragmentActivity activity, Serializable value, Object extra, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object result) {
        switch(this.mode) {
            case 0: {
                ScriptActivity scriptActivity = (ScriptActivity)this.activity;
                Ref.IntRef indexRef = (Ref.IntRef)this.value;
                UserScriptMeta script = (UserScriptMeta)this.extra;
                if(((Boolean)result).booleanValue()) {
                    ScriptListWrapper wrapper = scriptActivity.listWrapper;
                    if(wrapper == null) {
                        // listWrapper is late-initialised, so a true answer that arrives before it
                        // is assigned throws here.
                        Intrinsics.throwUninitializedPropertyAccessException("listWrapper");
                        throw null;
                    }
                    wrapper.replaceAt(indexRef.element, script);
                    scriptActivity.saveScript(script);
                }
                return Unit.INSTANCE;
            }
            default: {
                Context context = (HelloActivity)this.activity;
                String link = (String)this.value;
                byte[] notice = (byte[])this.extra;
                if(((Boolean)result).booleanValue()) {
                    BilibiliLinkHelper.openLink(context, link);
                }
                // The notice file is written whether the answer was true or false; only opening
                // the link depends on the answer.
                File noticeFile = new File(context.getCacheDir(), "notice.txt");
                AppUtils.writeBytes(noticeFile, notice);
                return Unit.INSTANCE;
            }
        }
    }
}
