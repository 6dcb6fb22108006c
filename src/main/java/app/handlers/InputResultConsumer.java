package app.handlers;

import androidx.lifecycle.LifecycleKt;

import app.adjust.SuspendTaskLambda;
import kotlin.jvm.functions.Function1;
import toast.ToastDuration;

import com.bumptech.glide.ToastUtils;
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
                String input = (String)value;
                if(input == null) {
                    return;
                }
                if(input.length() == 0) {
                    ToastUtils.showToast(scriptActivity, "您尚未输入任何内容!", ToastDuration.LONG);
                    return;
                }
                if(StringsKt.startsWith(input, "http://", false) || StringsKt.startsWith(input, "https://", false)) {
                    BuildersKt.launch(LifecycleKt.getCoroutineScope(scriptActivity.getLifecycle()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SuspendTaskLambda(scriptActivity, input, null, 9));
                    return;
                }
                scriptActivity.importScript(input);
                return;
            }
            default: {
                Boolean flag = (Boolean)value;
                // Other modes forward only a non-null Boolean to the target callback.
                if(flag != null) {
                    ((Function1)this.target).invoke(flag);
                }
            }
        }
    }
}
