/*
 * Moves the highlighted slot in a team view to the slot named in an encoded record, on either the
 * player's side or the rival's. It uses either the self watcher with the session's own team, or
 * the lytWatcher's rival watcher with the rival team. It then loads the chosen team member into
 * the selected cell, clears the selection on the previous cell and marks the new one as selected.
 */
package app.handlers;

import app.adjust.WatcherTouchListener;
import app.model2.PetProfile;
import kotlin.jvm.internal.Intrinsics;
import watcher.WatcherHolder;
import records.EncodedRecord;
import app.ui.CombatView;
import app.webview.CombatSession;

import com.zaltanix.lite.app.ui.activity.LiteActivity;

public final class TeamSlotSelector implements Runnable {
    public final boolean isSelf;
    public final LiteActivity activity;
    public final CombatSession session;
    public final EncodedRecord record;

    public TeamSlotSelector(boolean isSelf, LiteActivity activity, CombatSession session, EncodedRecord record) {
        this.isSelf = isSelf;
        this.activity = activity;
        this.session = session;
        this.record = record;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        LiteActivity liteActivity = this.activity;
        if(!this.isSelf) {
            WatcherTouchListener watcherTouchListener = liteActivity.lytWatcher;
            if(watcherTouchListener != null) {
                WatcherHolder rivalWatcher = watcherTouchListener.rivalWatcher;
                PetProfile rivalTeam = this.session.rivalTeam;
                EncodedRecord record = this.record;
                // previousSlot and selectedSlot are read as unsigned 1-based slot numbers, e.g. selectedSlot 3 selects
                // slot index 2; a value of 0 gives index -1 and the array access throws.
                int previousIndex = (record.previousSlot & 0xFF) - 1;
                int selectedIndex = (record.selectedSlot & 0xFF) - 1;
                CombatView selected = rivalWatcher.layout.cells[selectedIndex];
                // A null rival team still updates the cell, giving it a null spirit instead of
                // skipping it.
                selected.setCombatSpirit((rivalTeam == null ? null : rivalTeam.parts[selectedIndex]));
                // The old cell is deselected before the new one is selected, so when both slots
                // are the same the cell still ends up selected.
                rivalWatcher.layout.cells[previousIndex].setSelected(false);
                selected.setSelected(true);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("lytWatcher");
            throw null;
        }
        WatcherHolder selfWatcher = liteActivity.getSelfWatcher();
        PetProfile myTeam = this.session.myTeam;
        EncodedRecord record = this.record;
        // Uses the same unsigned 1-based slot mapping as the rival branch; slot 1 maps to
        // cells[0].
        int previousIndex = (record.previousSlot & 0xFF) - 1;
        int selectedIndex = (record.selectedSlot & 0xFF) - 1;
        CombatView selected = selfWatcher.layout.cells[selectedIndex];
        // If myTeam is null, the selected cell receives a null spirit, as on the rival side.
        selected.setCombatSpirit(myTeam == null ? null : myTeam.parts[selectedIndex]);
        selfWatcher.layout.cells[previousIndex].setSelected(false);
        selected.setSelected(true);
    }
}
