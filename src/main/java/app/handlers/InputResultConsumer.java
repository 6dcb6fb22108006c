package app.handlers;

import androidx.lifecycle.LifecycleKt;

import app.adjust.SuspendTaskLambda;
import kotlin.jvm.functions.Function1;
import toast.ToastDuration;

import com.bumptech.glide.e_2;
import com.zaltanix.lite.app.ui.activity.ScriptActivity;

import java.util.function.Consumer;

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
                if(m6.t_2.g0(s, "http://", false) || m6.t_2.g0(s, "https://", false)) {
                    o6.z_2.j(LifecycleKt.getCoroutineScope(scriptActivity.getLifecycle()), null, new SuspendTaskLambda(scriptActivity, s, null, 9), 3);
                    return;
                }
                scriptActivity.importScript(s);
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
