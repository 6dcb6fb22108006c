package app.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

/**
 * One listener class serves two roles chosen by kind: 0 forwards a chip's check change to the
 * chip's own listener; any other value stores the IS_TIME_FREE setting and, once the page is
 * loaded, sends it over the channel.
 *
 * The library kind 0 (a Material internal) split out of {@link TimeFreeSwitchListener}, which keeps
 * the app's own kind. A copy of library internals that no app code creates: not compiled
 * (excluded-sources.txt).
 */
public final class ChipCheckedListenerLibrary implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.o;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
        }
    }
}
