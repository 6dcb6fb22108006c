/*
 * Draws one stroked line on a RecyclerView for each KeylineItem held in items, using a single
 * Paint that is reconfigured on every call. The boolean from the CarouselLayoutManager's C0()
 * picks between a line along x = 0 and a line along y = 0. The line's two ends come from the
 * layout manager's helper q, whose orientation field selects which layout-manager values bound it.
 * The casts require the RecyclerView's layout manager to be a CarouselLayoutManager, or a
 * ClassCastException is thrown.
 */
package carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.zaltanix.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CarouselDebugDecoration extends RecyclerView.ItemDecoration {

    public final Paint paint;
    /**
     * Starts as an empty list wrapped read-only; b() casts each element to KeylineItem and draws
     * one line per element, reading nothing else from it.
     */
    public final List items;

    public CarouselDebugDecoration() {
        Paint paint = new Paint();
        this.paint = paint;
        this.items = Collections.unmodifiableList(new ArrayList());
        // This width lasts only until b() runs, which overwrites it with the keyline-width
        // dimension read from resources on every call.
        paint.setStrokeWidth(5.0F);
        // Opaque magenta, the same start colour the blend in b() uses.
        paint.setColor(Color.MAGENTA);
    }

    @Override
    public final void b(Canvas canvas, RecyclerView recyclerView) {
        float dimension = recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width);
        Paint paint = this.paint;
        paint.setStrokeWidth(dimension);
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            KeylineItem keyline = (KeylineItem) iterator.next();
            keyline.getClass();

            // Blend from magenta towards blue at fraction 0
            float startAlpha = (float) Color.alpha(Color.MAGENTA) * (1.0F - 0.0F);
            // With the fraction at 0 each channel keeps its magenta value: alpha 255*1 + 255*0 =
            // 255, red 255*1 + 0*0 = 255, green 0, blue 255*1 + 255*0 = 255. Every item therefore
            // gets opaque magenta.
            float alpha = startAlpha + (float) Color.alpha(Color.BLUE) * 0.0F;
            float startRed = (float) Color.red(Color.MAGENTA) * (1.0F - 0.0F);
            float red = startRed + (float) Color.red(Color.BLUE) * 0.0F;
            float startGreen = (float) Color.green(Color.MAGENTA) * (1.0F - 0.0F);
            float green = startGreen + (float) Color.green(Color.BLUE) * 0.0F;
            float startBlue = (float) Color.blue(Color.MAGENTA) * (1.0F - 0.0F);
            float blue = startBlue + (float) Color.blue(Color.BLUE) * 0.0F;

            paint.setColor(Color.argb(
                    (int) alpha, (int) red,
                    (int) green, (int) blue
            ));
            // C0() chooses between the x = 0 line below and the y = 0 line in the else branch.
            boolean isHorizontal = ((CarouselLayoutManager) recyclerView.getLayoutManager())
                    .C0();
            int start = 0;
            if (isHorizontal) {
                CarouselOrientation startHelper = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                // Orientation 0 keeps start at 0; any other value takes G() from the helper's
                // layout manager, and end below subtracts D() only in that same case.
                switch (startHelper.orientation) {
                    case 0:
                        break;
                    default:
                        start = startHelper.layoutManager.G();
                        break;
                }

                CarouselOrientation endHelper = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                int end;
                switch (endHelper.orientation) {
                    case 0:
                        end = endHelper.layoutManager.o;
                        break;
                    default: {
                        RecyclerView.LayoutManager layoutManager = endHelper.layoutManager;
                        end = layoutManager.o - layoutManager.D();
                        break;
                    }
                }
                // Vertical stroke at x = 0, spanning start to end along the y axis.
                canvas.drawLine(0.0F, (float) start, 0.0F, (float) end, paint);
            } else {
                CarouselOrientation startHelper = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                // Here the cases swap: orientation 0 reads E() and other values leave start at 0,
                // while end below subtracts F() only for orientation 0.
                switch (startHelper.orientation) {
                    case 0:
                        start = startHelper.layoutManager.E();
                        break;
                    default:
                        break;
                }

                CarouselOrientation endHelper = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                int end;
                switch (endHelper.orientation) {
                    case 0: {
                        RecyclerView.LayoutManager layoutManager = endHelper.layoutManager;
                        end = layoutManager.n - layoutManager.F();
                        break;
                    }
                    default:
                        end = endHelper.layoutManager.n;
                        break;
                }
                // Horizontal stroke at y = 0, spanning start to end along the x axis.
                canvas.drawLine((float) start, 0.0F, (float) end, 0.0F, paint);
            }
        }

    }
}
