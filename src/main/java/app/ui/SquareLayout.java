package app.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Layout that squares itself only when measuring leaves it with one zero side.
 */
public abstract class SquareLayout extends AppCompatImageView {
    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Square up when exactly one dimension came out as zero
        if ((measuredHeight == 0) ^ (measuredWidth == 0)) {
            // The nonzero side wins, e.g. 120x0 becomes 120x120. If both sides are zero or both
            // are nonzero, the measurement is kept.
            int iMax = Math.max(measuredWidth, measuredHeight);
            setMeasuredDimension(iMax, iMax);
        }
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
