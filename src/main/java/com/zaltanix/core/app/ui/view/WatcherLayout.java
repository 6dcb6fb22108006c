/*
 * Builds a fixed column of six CombatView cells in code when the layout is created, and exposes
 * them through the cells array in top-to-bottom order. getIndices provides an index range for
 * iterating over them.
 */
package com.zaltanix.core.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import app.ui.CombatView;

import com.bumptech.glide.UiUtils;

import kotlin.ranges.IntProgression;

public final class WatcherLayout extends LinearLayout {
    public final CombatView[] cells;

    public WatcherLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Cells hug the end edge, stacked vertically.
        setGravity(Gravity.END);
        setOrientation(LinearLayout.VERTICAL);
        // 0.8 dp is converted to pixels once and applied above and below every cell.
        int verticalPadding = (int) UiUtils.dpToPx(context, 0.8F);
        CombatView[] combatViews = new CombatView[6];
        for (int index = 0; index < 6; index++) {
            CombatView combatView = new CombatView(context);
            combatView.setPadding(0, verticalPadding, 0, verticalPadding);
            // Height 0 with weight 1 splits the column's height equally among the six cells, while
            // each cell's width follows its content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            layoutParams.weight = 1.0f;
            combatView.setLayoutParams(layoutParams);
            addView(combatView);
            combatViews[index] = combatView;
        }
        this.cells = combatViews;
    }

    public final IntProgression getIndices() {
        // Yields 0 to 5 with step 1, matching the valid indices of cells.
        return IntProgression.Companion.fromClosedRange(0, this.cells.length - 1, 1);
    }
}
