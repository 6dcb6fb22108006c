/*
 * Gives layouts a distinct square tile type that can be inflated from XML, since its two-argument
 * constructor matches the inflater's call and passes defStyleAttr 0.
 */
package com.zaltanix.core.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.SquareLayout;

/**
 * Square tile adding nothing to SquareLayout.
 */
public final class TalentView extends SquareLayout {
    public static final int $stable = 0;

    public TalentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }
}
