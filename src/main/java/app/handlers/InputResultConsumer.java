package app.handlers;

import androidx.lifecycle.LifecycleKt;

import app.adjust.SuspendTaskLambda;
import toast.ToastDuration;

import com.bumptech.glide.e_2;
import com.zaltanix.lite.app.ui.activity.ScriptActivity;

import java.util.function.Consumer;

import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;

public final class InputResultConsumer implements Consumer {
    public final int mode;
    public final Object target;

    public InputResultConsumer(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override  // java.util.function.Consumer
    public final void accept(Object value) {
        switch(this.mode) {
            case 0: {
                ScriptActivity scriptActivity = (ScriptActivity)this.target;
                String s = (String)value;
                int i = ScriptActivity.DEFAULT_MODE;
                if(s == null) {
                    return;
                }
                if(s.length() == 0) {
                    e_2.K(scriptActivity, "您尚未输入任何内容!", ToastDuration.LONG);
                    return;
                }
                if(StringsKt.startsWith(s, "http://", false) || StringsKt.startsWith(s, "https://", false)) {
                    BuildersKt.launch(LifecycleKt.getCoroutineScope(scriptActivity.getLifecycle()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SuspendTaskLambda(scriptActivity, s, null, 9));
                    return;
                }
                scriptActivity.importScript(s);
                return;
            }
            default: {
                Boolean flag = (Boolean)value;
                // Other modes forward only a non-null Boolean to the target callback.
                if(flag != null) {
                    ((e6.l_2)this.target).g(flag);
                }
            }
        }
    }
}
