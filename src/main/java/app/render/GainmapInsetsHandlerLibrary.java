package app.render;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

/**
 * The library members that the build merged into {@link InsetsPaddingListener} (androidx
 * transition's listener notification, modes 5 to 8, and Glide's API-34 gainmap workaround
 * supplier), split out of it so that InsetsPaddingListener keeps the app's insets padding. Copies
 * of library internals that no app code creates: not compiled (excluded-sources.txt).
 */
public final class GainmapInsetsHandlerLibrary implements p2.g_2, o1.n_2, p3.z_2 {
    public final int mode;

    public GainmapInsetsHandlerLibrary(int i) {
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

}
