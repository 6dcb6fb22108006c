/*
 * Image view that becomes square when measurement gives it exactly one zero side, using the other
 * side for both. When both sides are zero or both are nonzero, the size from AppCompatImageView is
 * kept.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public abstract class SquareLayout extends AppCompatImageView {
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Square up when exactly one dimension came out as zero
        if ((measuredHeight == 0) ^ (measuredWidth == 0)) {
            // Example: a measured size of 0 x 48 becomes 48 x 48.
            int side = Math.max(measuredWidth, measuredHeight);
            setMeasuredDimension(side, side);
        }
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
