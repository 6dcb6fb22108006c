/*
 * Checkbox that can tint its button from the current theme. Enabling the flag builds a four-state
 * tint once, caches it in tintList and applies it; disabling the flag clears the tint.
 * onAttachedToWindow reapplies the themed tint when the flag is set but no tint is present.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.color.MaterialColors;
import com.zaltanix.launcher.R;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class TintedCheckBox extends AppCompatCheckBox {

    public ColorStateList tintList;

    /**
     * Rows pair with the colors array by index; a negative attribute matches when that state is
     * absent, and the first matching row wins.
     */
    public static final int[][] STATE_COLORS = new int[][]{
		{android.R.attr.state_enabled, android.R.attr.state_checked},
        {android.R.attr.state_enabled, -android.R.attr.state_checked},
        {-android.R.attr.state_enabled, android.R.attr.state_checked},
		{-android.R.attr.state_enabled, -android.R.attr.state_checked}
	};

	public boolean useMaterialThemeColors;

	public TintedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	private ColorStateList getMaterialThemeColorsTintList() {
        if (tintList == null) {
            int[] colors = new int[4];
            int checkedColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int enabledColor = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int disabledColor = MaterialColors.getColor(this, R.attr.colorSurface);
            // Each color is layered over colorSurface: checked enabled gets colorControlActivated
            // at full opacity, unchecked enabled gets colorOnSurface at 54%, and both disabled
            // rows get colorOnSurface at 38%.
            colors[0] = MaterialColors.layer(disabledColor, checkedColor, 1.0F);
            colors[1] = MaterialColors.layer(disabledColor, enabledColor, 0.54F);
            colors[2] = MaterialColors.layer(disabledColor, enabledColor, 0.38F);
            colors[3] = MaterialColors.layer(disabledColor, enabledColor, 0.38F);
            tintList = new ColorStateList(STATE_COLORS, colors);
        }

		return tintList;
	}

    @Override
	public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }


    public void setUseMaterialThemeColors(boolean useThemeColors) {
        useMaterialThemeColors = useThemeColors;
        if (useThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            setButtonTintList(null);
        }
    }

}
