/*
 * Wraps bitmap contents in a new Gainmap, a class that exists only from API level 34.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Gainmap;

public abstract class GainmapUtil {

    public static Gainmap createGainmap(Bitmap gainmapContents) {
        return new Gainmap(gainmapContents);
    }
}
