package layout;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.zaltanix.launcher.R;

/**
 * Fits text to the height a layout pass gave. kind 1 is a watcher cell (CombatView): its level
 * badge's number takes half the badge's height.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final int kind;

    public LayoutListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        TextView badge = view.findViewById(R.id.txt_level);
        // A zero height comes before the first real layout; keep the size until one is known.
        if (badge != null && badge.getHeight() > 0) {
            badge.setTextSize(TypedValue.COMPLEX_UNIT_PX, badge.getHeight() / 2f);
        }
    }
}
