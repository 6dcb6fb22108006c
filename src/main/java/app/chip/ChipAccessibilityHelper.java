package app.chip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.zaltanix.launcher.R;

import java.util.ArrayList;

/**
 * Exposes the chip as two virtual views: id 0 for the chip body and id 1 for its close icon.
 */
public final class ChipAccessibilityHelper extends ExploreByTouchHelper {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    @Override
    public final int getVirtualViewAt(float x, float y) {
        Chip chip = this.chip;
        // A point hits id 1 only when d() holds and it lies inside the close icon area; every
        // other point maps to the body.
        if (!chip.d() || !Chip.a(chip).contains(x, y)) {
            return 0;
        }
        return 1;
    }

    @Override
    public final void getVisibleVirtualViews(ArrayList virtualViewIds) {
        // The body is always listed; the close icon only when d() holds, Z is set and a close
        // click listener exists.
        virtualViewIds.add(0);
        Chip chip = this.chip;
        if (chip.d() && chip.k != null && chip.k.Z && chip.n != null) {
            virtualViewIds.add(1);
        }
    }

    @Override
    public final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle bundle) {
        Chip chip = this.chip;
        // Every action but a click is reported as unhandled.
        if (action != AccessibilityNodeInfo.ACTION_CLICK) {
            return false;
        }
        if (virtualViewId == 0) {
            return chip.performClick();
        }
        if (virtualViewId != 1) {
            return false;
        }
        chip.playSoundEffect(SoundEffectConstants.CLICK);
        View.OnClickListener onClickListener = chip.n;
        // The result is true only if a close listener ran; the click sound and the x event happen
        // either way.
        boolean handled = onClickListener != null;
        if (onClickListener != null) {
            onClickListener.onClick(chip);
        }
        if (chip.y) {
            chip.x.x(1, 1);
        }
        return handled;
    }

    @Override
    public final void onPopulateNodeForHost(AccessibilityNodeInfoCompat nodeInfo) {
        ChipDrawable chipDrawable;
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.unwrap();
        Chip chip = this.chip;
        if ((chipDrawable = chip.k) != null && chipDrawable.f0) {
            accessibilityNodeInfo.setCheckable(true);
        } else {
            accessibilityNodeInfo.setCheckable(false);
        }
        accessibilityNodeInfo.setClickable(chip.isClickable());
        nodeInfo.setClassName(chip.getAccessibilityClassName());
        accessibilityNodeInfo.setText(chip.getText());
    }

    @Override
    public final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat nodeInfo) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.unwrap();
        if (virtualViewId != 1) {
            // Any id other than the close icon gets an empty description and the Chip.C bounds.
            accessibilityNodeInfo.setContentDescription("");
            accessibilityNodeInfo.setBoundsInParent(Chip.C);
            return;
        }
        CharSequence closeIconContentDescription = this.chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = this.chip.getText();
            // With no close-icon description, the resource string is filled with the chip text, or
            // "" when it is empty, then trimmed.
            accessibilityNodeInfo.setContentDescription(this.chip.getContext().getString(R.string.mtrl_chip_close_icon_content_description, !TextUtils.isEmpty(text) ? text : "").trim());
        }
        accessibilityNodeInfo.setBoundsInParent(Chip.b(this.chip));
        nodeInfo.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        accessibilityNodeInfo.setEnabled(this.chip.isEnabled());
        nodeInfo.setClassName(Button.class.getName());
    }

    @Override
    public final void onVirtualViewKeyboardFocusChanged(int virtualViewId, boolean pressed) {
        Chip chip = this.chip;
        if (virtualViewId == 1) {
            // Only the close icon's press is tracked in s.
            chip.s = pressed;
        }
        ChipDrawable chipDrawable = chip.k;
        boolean closePressed = chip.s;
        if (chipDrawable.a0 != null ? chipDrawable.U(closePressed ? new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled} : ChipDrawable.U0) : false) {
            // The chip is refreshed only when U reports a change; with no a0 nothing is refreshed.
            chip.refreshDrawableState();
        }
    }
}
