/*
 * Groups an abstract set of view drag callbacks with static helpers for bounds checks, array
 * resizing and widening, byte range comparison, and a permission check that also consults app-ops.
 * Subclasses implement the abstract callbacks, and the helpers stand alone and share no state.
 */
package com.bumptech.glide;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.view.View;

import app.dispatch.PackageUtil;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The three non-abstract hooks are defaults that subclasses may override: the two int hooks return
 * 0 and the capture hook does nothing.
 */
public abstract class f_2 {
    public int t() {
        return 0;
    }

    public int s(View child) {
        return 0;
    }

    public void z(View capturedChild, int activePointerId) {
    }

    public abstract int g(View child, int left);

    public abstract int h(View child, int top);

    public abstract void B(View changedView, int left, int top);

    public abstract void C(View releasedChild, float xvel, float yvel);

    public abstract void A(int state);

    public abstract boolean O(View child, int pointerId);

    public abstract List i(String name, List values);

    /**
     * toIndex equal to size is allowed, so an end index that is exclusive can point one past the
     * last element.
     */
    public static final void l(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    public static final void e(long size, long offset, long byteCount) {
        // OR-ing the two values leaves the sign bit set if either is negative, so one compare
        // rejects both. Using size - offset instead of offset + byteCount avoids overflow. For
        // example, size=10 and offset=4 pass with byteCount=6 but fail with 7.
        if ((offset | byteCount) >= 0 && offset <= size && size - offset >= byteCount) {
            return;
        }
        StringBuilder sb = new StringBuilder("size=");
        sb.append(size);
        sb.append(" offset=");
        sb.append(offset);
        sb.append(" byteCount=");
        sb.append(byteCount);
        throw new ArrayIndexOutOfBoundsException(sb.toString());
    }

    /**
     * Copies the first min(newLength, length) elements into a fresh array. Longer results are
     * zero-padded, so {1,2,3} resized to 5 gives {1,2,3,0,0}, while a negative newLength throws
     * IllegalArgumentException.
     */
    public static float[] k(float[] array, int newLength) {
        if (newLength >= 0) {
            int length = array.length;
            if (length < 0) {
                throw new ArrayIndexOutOfBoundsException();
            }
            int copyLength = Math.min(newLength, length);
            float[] copyOf = new float[newLength];
            System.arraycopy(array, 0, copyOf, 0, copyLength);
            return copyOf;
        }
        throw new IllegalArgumentException();
    }

    /**
     * An int[] is widened element by element into a new long[]. A long[] comes back as the same
     * instance, and any other type gives null.
     */
    public static long[] j(Serializable value) {
        if (value instanceof int[]) {
            int[] ints = (int[]) value;
            long[] longs = new long[ints.length];
            for (int i = 0; i < ints.length; i++) {
                longs[i] = ints[i];
            }
            return longs;
        }
        if (value instanceof long[]) {
            return (long[]) value;
        }
        return null;
    }

    /**
     * Indexes are not range-checked here, so callers must make sure both ranges fit. A byteCount
     * of 0 returns true.
     */
    public static final boolean b(int offsetA, int offsetB, int byteCount, byte[] a2, byte[] b) {
        Intrinsics.checkNotNullParameter(a2, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        for (int i = 0; i < byteCount; i++) {
            if (a2[i + offsetA] != b[i + offsetB]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 0 when granted, -1 when the runtime permission is denied or no package can be found,
     * and -2 when the permission has an app-op whose mode is not 0 (allowed).
     */
    public static int f(Context context, String permName) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permName, myPid, myUid) == -1) {
            return -1;
        }
        String permissionToOp = AppOpsManager.permissionToOp(permName);
        if (permissionToOp != null) {
            if (packageName == null) {
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                if (packagesForUid == null || packagesForUid.length <= 0) {
                    return -1;
                }
                packageName = packagesForUid[0];
            }
            int currentUid = android.os.Process.myUid();
            String currentPackageName = context.getPackageName();
            int mode;
            if (currentUid == myUid && Objects.equals(currentPackageName, packageName)) {
                // On API 29 and later, the op is checked first for the Binder calling uid and
                // then, only if that passes, for this uid under the op package name.
                if (Build.VERSION.SDK_INT >= 29) {
                    AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                    int callingUid = Binder.getCallingUid();
                    // A missing AppOpsManager sets mode 1, which makes the method return -2.
                    if (appOpsManager == null) {
                        mode = 1;
                    } else {
                        mode = appOpsManager.checkOpNoThrow(permissionToOp, callingUid, packageName);
                    }
                    if (mode == 0) {
                        String opPackageName = PackageUtil.getOpPackageName(context);
                        mode = appOpsManager != null ? appOpsManager.checkOpNoThrow(permissionToOp, myUid, opPackageName) : 1;
                    }
                } else {
                    // Before API 29, the op is noted as a proxy op for the package rather than
                    // only checked.
                    mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, packageName);
                }
            } else {
                mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, packageName);
            }
            if (mode != 0) {
                return -2;
            }
        }
        return 0;
    }
}
