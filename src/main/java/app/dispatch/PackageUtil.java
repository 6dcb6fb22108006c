/*
 * Returns the op package name of a given context through one static call.
 */
package app.dispatch;

import android.content.Context;

public abstract class PackageUtil {
    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }
}
