package app.stream;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.zaltanix.lite.app.ui.activity.BrowserActivity;

import app.dialog2.MessageDialog;

import g.b0_2;
import g.m_2;
import g.p_2;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * kind selects the job, and jobs chain: 0 passes kind 1 as the dialog callback, and 3 runs kind 4
 * on a worker thread.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Context context;

    public DelayedTask(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Context context = this.context;
        switch (i) {
            case 0:
                Context dialogContext = this.context;
                new MessageDialog(dialogContext, "由于游戏改动造成软件功能失效，\n请及时在频道发帖反馈！").showWithCallback(new DelayedTask(dialogContext, 1));
                return;
            case 1:
                int flag = BrowserActivity.$stable;
                h1.d_2.q(context, "https://channel.example/share?inviteCode=INVITE_CODE", "青石社群", 4);
                Activity activity = null;
                // After h1.d_2.q, only an Activity context is finished, and other contexts are
                // left open.
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }
                if (activity == null) {
                    return;
                }
                activity.finish();
                return;
            case 2:
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // This block runs only while the holder component is not enabled. Enabling it
                    // below makes later runs skip the block.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        k0.c_2 applicationLocales;
                        if (sdk >= 33) {
                            // Looks up the locale service through the first live delegate's context.
                            Object localeManager = null;
                            r.g_2 delegates = p_2.m_3;
                            r.b_2 iterator = new r.b_2(delegates);
                            while (iterator.hasNext()) {
                                // Delegates are held weakly, so collected ones are skipped.
                                p_2 delegate = (p_2) ((WeakReference) iterator.next()).get();
                                if (delegate == null) {
                                    continue;
                                }
                                Context delegateContext = ((b0_2) delegate).q;
                                if (delegateContext != null) {
                                    localeManager = delegateContext.getSystemService("locale");
                                    break;
                                }
                            }
                            // Without a live delegate context, k0.c_2.b is used.
                            if (localeManager != null) {
                                LocaleList localeList = m_2.a(localeManager);
                                applicationLocales = new k0.c_2(new k0.d_2(localeList));
                            } else {
                                applicationLocales = k0.c_2.b;
                            }
                        } else {
                            applicationLocales = p_2.i;
                            if (applicationLocales == null) {
                                applicationLocales = k0.c_2.b;
                            }
                        }
                        // Only an empty current list is replaced, so an existing setting is not
                        // overwritten.
                        if (applicationLocales.a.a.isEmpty()) {
                            String storedLocales = d0.e_2.g(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                m_2.b(systemService, g.l_2.a(storedLocales));
                            }
                        }
                        // ENABLED with DONT_KILL_APP keeps the process running while recording
                        // that this step is done.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every API level, even when nothing was migrated.
                p_2.l = true;
                return;
            case 3:
                // With zero core threads and a 0 ms keep-alive, the single worker exits once its
                // queue drains.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new DelayedTask(context, 4));
                return;
            default:
                // Kind 4, and any unlisted kind, ends here.
                h1.f_2.t(context, new h1.c_2(), h1.f_2.a, false);
                return;
        }
    }
}
