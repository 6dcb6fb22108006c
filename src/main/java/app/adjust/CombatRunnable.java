package app.adjust;

import app.battle.data.SpiritState;
import app.model2.PetPart;
import app.model2.PetProfile;
import app.operation.PacketSender;
import app.webview.WebController;
import kotlin.jvm.internal.Intrinsics;

/**
 * Starts PressEnergyCoroutine for one pet part on the game's packet channel. myTeam must be
 * set and slot must index into parts.
 */
public final class CombatRunnable implements Runnable {
    public final WebController game;
    public final int slot;

    public final long startTime;
    public final int secondSlot;
    public final int targetHp;

    public CombatRunnable(WebController game, int slot, long startTime, int secondSlot, int targetHp) {

        this.game = game;
        this.slot = slot;

        this.startTime = startTime;
        this.secondSlot = secondSlot;
        this.targetHp = targetHp;
    }

    @Override
    public final void run() {

        PetProfile myTeam = this.game.combatSession.myTeam;
        Intrinsics.checkNotNull(myTeam);
        PetPart petPart = myTeam.parts[this.slot];

        SpiritState spiritState = petPart.data;
        PacketSender packetSender = this.game.channel;

        // startTime, secondSlot and targetHp pass through unchanged. This runnable does not wait
        // itself.
        packetSender.launch(null, new PressEnergyCoroutine(spiritState, this.game, startTime, this.slot, this.secondSlot, this.targetHp, null));
    }
}
