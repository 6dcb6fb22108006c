/*
 * Builds a vertical column, aligned to the end, of six WatcherIndicator views of equal height. It
 * keeps them in the indicators array in the order they were added. getIndices returns the closed
 * range of valid positions in that array.
 */
package com.zaltanix.core.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import kotlin.ranges.IntProgression;

import com.bumptech.glide.UiUtils;

import widget.WatcherIndicator;

public final class WatcherViewGroup extends LinearLayout {
    public final WatcherIndicator[] indicators;

    public WatcherViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.END);

        ArrayList<WatcherIndicator> list = new ArrayList<>(6);
        int pad = (int) UiUtils.dpToPx(context, 0.8f);
        for (int i = 0; i < 6; ++i) {
            WatcherIndicator view = new WatcherIndicator(context);
            // A height of 0 with weight 1 splits the group's height evenly among the six. With
            // WRAP_CONTENT width, the END gravity pushes each indicator to the end edge.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, 0);
            params.weight = 1;
            view.setLayoutParams(params);
            view.setPadding(0, pad, 0, pad);
            list.add(view);
            addView(view);
        }
        this.indicators = list.toArray(new WatcherIndicator[0]);
    }

    public final IntProgression getIndices() {
        // Covers 0 to length - 1, which is 0 to 5 for the six indicators built above.
        return IntProgression.Companion.fromClosedRange(0, this.indicators.length - 1, 1);
    }
}
