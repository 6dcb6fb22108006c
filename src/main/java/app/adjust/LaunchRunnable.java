/*
 * Captures a value, code, page tracker, pet, slot and owning listener so that a
 * CustomPressCoroutine can be started later from a Runnable.
 */
package app.adjust;

import app.spirit.SpiritInfo;
import app.webview.PageTracker;

public final class LaunchRunnable implements Runnable {
    public final int value;
    public final int code;
    public final PageTracker module;
    public final SpiritInfo pet;
    public final Integer slot;
    public final AdjustClickListener owner;
    public LaunchRunnable(AdjustClickListener owner, int value, int code, PageTracker module, SpiritInfo pet, Integer slot) {
        this.owner = owner;
        this.value = value;
        this.code = code;
        this.module = module;
        this.pet = pet;
        this.slot = slot;
    }
    @Override
    public void run() {
        // Launches on the owner's controller channel with a null name and without the
        // SuspendTaskLambda wrapper used for button clicks.
        owner.controller.channel.launch(null, new CustomPressCoroutine(value, code, module, pet, slot, owner, null));
    }
}
