package app.adjust;

import app.spirit.SpiritInfo;
import app.webview.PageTracker;

public final class LaunchRunnable implements Runnable {
    public final int id;
    public final int position;
    public final PageTracker request;
    public final SpiritInfo entry;
    public final Integer index;
    public final AdjustClickListener owner;
    public LaunchRunnable(AdjustClickListener owner, int id, int position, PageTracker request, SpiritInfo entry, Integer index) {
        this.owner = owner;
        this.id = id;
        this.position = position;
        this.request = request;
        this.entry = entry;
        this.index = index;
    }
    @Override
    public void run() {
        // Each run builds a new CustomPressCoroutine from the captured values. The task name
        // passed to launch is null here, while the click handler names its tasks.
        owner.client.channel.launch(null, new CustomPressCoroutine(id, position, request, entry, index, owner, null));
    }
}
