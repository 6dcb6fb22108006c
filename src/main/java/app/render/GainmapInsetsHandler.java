package app.render;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.zaltanix.lite.app.ui.activity.BrowserActivity;

import o0.k1_2;
import o0.o1_2;

/**
 * One class serves several callback interfaces; mode selects the branch each method runs.
 */
public final class GainmapInsetsHandler implements p2.g_2, o0.m_2, o1.n_2, p3.z_2 {
    public final int mode;

    public GainmapInsetsHandler(int i) {
        this.mode = i;
    }

    @Override
    public final void a(o1.m_2 callback, o1.o_2 payload, boolean flag) {
        // Modes 5 to 8 each call their own callback method, and any other mode calls c(). The flag
        // is never read.
        switch (this.mode) {
            case 5:
                callback.d(payload);
                break;
            case 6:
                callback.a(payload);
                break;
            case 7:
                callback.f(payload);
                break;
            case 8:
                callback.b();
                break;
            default:
                callback.c();
                break;
        }
    }

    // On API 34 the workaround is needed when a HARDWARE copy of a bitmap fails.
    @Override
    public final Object get() {
        boolean needsWorkaround;
        Bitmap copy;
        if (Build.VERSION.SDK_INT == 34) {
            // A 1x1 ALPHA_8 bitmap keeps the probe cheap, and it is recycled right after the copy.
            Bitmap createBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            copy = createBitmap.copy(Bitmap.Config.HARDWARE, false);
            createBitmap.recycle();
            // A null HARDWARE copy means the workaround is needed. Every other API level always
            // reports false.
            needsWorkaround = copy == null;
            if (Log.isLoggable("GainmapWorkaroundCalc", 2)) {
                Log.v("GainmapWorkaroundCalc", "calculateNeedsGainmapDecodeWorkaround=" + needsWorkaround);
            }
        } else {
            needsWorkaround = false;
            copy = null;
        }
        if (copy != null) {
            copy.recycle();
        }
        return Boolean.valueOf(needsWorkaround);
    }

    @Override
    public final o1_2 i(View view, o1_2 insets) {
        switch (this.mode) {
            case 0:
            default:
                f6.h.e(view, "v");
                k1_2 impl = insets.a;
                g0.c_2 systemInsets = impl.f(519);
                f6.h.d(systemInsets, "getInsets(...)");
                // The bottom padding stacks the type-8 bottom inset on the type-519 one, while the
                // other sides use type 519 only.
                view.setPadding(systemInsets.a, systemInsets.b, systemInsets.c, impl.f(8).d + systemInsets.d);
                break;
            case 1:
                int i = BrowserActivity.$stable;
                f6.h.e(view, "v");
                g0.c_2 barInsets = insets.a.f(519);
                f6.h.d(barInsets, "getInsets(...)");
                view.setPadding(barInsets.a, barInsets.b, barInsets.c, barInsets.d);
                break;
        }
        // Returns the insets unchanged rather than consumed.
        return insets;
    }
}
