package com.zaltanix.core.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.ui.CombatView;

import com.bumptech.glide.e_2;

import kotlin.ranges.IntProgression;

public final class WatcherLayout extends LinearLayout {
    public final CombatView[] cells;

    public WatcherLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // 8388613 is Gravity.END, so cells hug the end edge; orientation 1 stacks them vertically.
        setGravity(8388613);
        setOrientation(1);
        int verticalPadding = (int) e_2.m(context, 0.8F);
        CombatView[] combatViewArr = new CombatView[6];
        for (int index = 0; index < 6; index++) {
            CombatView combatView = new CombatView(context);
            combatView.setPadding(0, verticalPadding, 0, verticalPadding);
            // Wrap-content width and zero height with weight 1 make the six cells share the height
            // equally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, 0);
            layoutParams.weight = 1.0f;
            combatView.setLayoutParams(layoutParams);
            addView(combatView);
            combatViewArr[index] = combatView;
        }
        this.cells = combatViewArr;
    }

    public final IntProgression getIndices() {
        CombatView[] combatViewArr = this.cells;
        // Inclusive range 0..5, one index per cell.
        return IntProgression.Companion.fromClosedRange(0, combatViewArr.length - 1, 1);
    }
}
