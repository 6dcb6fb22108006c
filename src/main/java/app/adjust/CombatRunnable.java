package app.adjust;

import app.battle.data.SpiritState;
import app.model2.PetPart;
import app.model2.PetProfile;
import app.operation.PacketSender;
import app.webview.WebController;
import kotlin.jvm.internal.Intrinsics;

/**
 * Starts PressEnergyCoroutine for one pet part on the game's packet channel. petProfile must be
 * set and slot must index into parts.
 */
public final class CombatRunnable implements Runnable {
    public final WebController game;
    public final int slot;

    public final long delayMillis;
    public final int mode;
    public final int level;

    public CombatRunnable(WebController game, int slot, long delayMillis, int mode, int level) {

        this.game = game;
        this.slot = slot;

        this.delayMillis = delayMillis;
        this.mode = mode;
        this.level = level;
    }

    @Override
    public final void run() {

        PetProfile petProfile = this.game.combatSession.myTeam;
        Intrinsics.checkNotNull(petProfile);
        PetPart petPart = petProfile.parts[this.slot];

        SpiritState spiritState = petPart.data;
        PacketSender packetSender = this.game.channel;

        // delayMillis, mode and level pass through unchanged. This runnable does not wait itself.
        packetSender.launch(null, new PressEnergyCoroutine(spiritState, this.game, delayMillis, this.slot, this.mode, this.level, null));
    }
}
