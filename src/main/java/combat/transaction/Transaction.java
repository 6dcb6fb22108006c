/*
 * Runs one combat exchange as a listener on a CombatSession. Actions are queued with enqueue.
 * After a successful load, onLoaded sends request 720898. onAck either ends the exchange or sends
 * request 720902. Action, result and reset events then pull queued actions and send them as skill
 * uses through sendNext, which sends ESCAPE once the queue is empty. Every failure path removes
 * this listener from the session and passes an error message to the callback. A finished
 * acknowledgement also removes it, but passes null to the callback.
 */
package combat.transaction;

import app.adjust.ResultConsumer;
import app.animation.PayloadRecord;
import app.binary.ErrorCode;
import app.model.TaggedValue;
import app.model2.PetPart;
import app.model2.PetProfile;
import records.CodeHolder;
import records.EncodedRecord;
import app.render.PacketBuilder;
import app.webview.CombatSession;

import kotlin.jvm.internal.Intrinsics;

import app.util.UByteBox;
import app.util.UIntBox;

import java.util.ArrayDeque;

public final class Transaction implements TransactionListener {

    public final int transactionId;
    public final ResultConsumer callback;
    /**
     * A FIFO queue of Action objects, filled by enqueue and drained by sendNext.
     */
    public final ArrayDeque pending;

    /**
     * Holds the result of the first successful load request; once it is true, any later onLoaded
     * calls are ignored.
     */
    public boolean done;
    public final CombatSession combat;

    public Transaction(CombatSession combat, int transactionId, ResultConsumer callback) {
        this.combat = combat;
        this.transactionId = transactionId;
        this.callback = callback;
        this.pending = new ArrayDeque();
    }

    @Override
    public final void onLoaded(CodeHolder resource) {
        if ( done ) {
            return;
        }

        if (!resource.requireCode().isError()) {
            PacketBuilder builder = new PacketBuilder(4);
            builder.writeInt(0);

            // A false result from sendRequest counts as a failure, and the exchange is abandoned
            // below.
            done = combat.sendRequest(720898, builder);

            if ( !done ) {
                combat.listeners.remove(this);
                callback.accept("请求资源加载失败!");
            }
        } else {
            String err = resource.requireCode().message;
            combat.listeners.remove(this);
            callback.accept(err);
        }
    }

    public final void enqueue(ActionType type, byte index, int id) {
        Action action = new Action(type, index, id);

        pending.offer(action);
    }

    /**
     * Takes the oldest queued action and sends it. An index of -1 means the action applies to any
     * cursor position.
     */
    public final void sendNext() {
        Action action = (Action) pending.poll();

        if (action == null) {
            combat.sendSkillUse(ActionType.ESCAPE, 0);
            return;
        }

        if (action.index != -1) {
            PetProfile myTeam = combat.myTeam;

            // An action for another cursor position, or any indexed action when there is no team,
            // is dropped and the next one is tried. For example, with a queue of index 0 then
            // index 1 and a cursor of 1, the first is discarded and the second is sent.
            if ( myTeam == null || action.index != myTeam.cursor ) {
                sendNext();
                return;
            }
        }

        combat.sendSkillUse(action.type, action.id);
    }

    @Override
    public final void onAck(TaggedValue ack) {

        // The value is masked to read finished as an unsigned byte; any non-zero value ends the
        // transaction.
        int status = ack.getCombatResult().finished & 255;

        if (status != 0) {

            combat.listeners.remove(this);
            callback.accept(null);
            return;
        }

        PacketBuilder builder = new PacketBuilder(4);
        builder.writeInt(0);

        combat.sendRequest(720902, builder);

    }

    @Override
    public final boolean equals(Object other) {

        // Only the session, the id and the callback are compared; the queue and done are left out.
        if (this != other) {

            if (other instanceof Transaction) {

                Transaction transaction = (Transaction) other;

                if (Intrinsics.areEqual(combat, transaction.combat))
                    if (transactionId == transaction.transactionId)
                        if (callback.equals(transaction.callback))
                            return true;

            }

            return false;

        }

        return true;

    }

    @Override
    public final void onAction(EncodedRecord action) {

        // actorType is read as unsigned, so a stored -1 counts as 255.
        if (Intrinsics.compare(action.actorType & 255, 3) >= 0) {

            int actorUin = action.uin;
            // The target stays null when there is no own team; the comparison itself is left to
            // UIntBox.matches.
            UIntBox target = null;
            PetProfile myTeam = combat.myTeam;
            if (myTeam != null) {

                int myUin = myTeam.uin;
                target = new UIntBox(myUin);
            }

            if ( UIntBox.matches(actorUin, target) )
                sendNext();
        }

    }

    @Override
    public final void onResult(PayloadRecord result) {

        // On success, each result triggers the next queued action.
        ErrorCode code = (ErrorCode) result.code;

        if (!code.isError()) {

            sendNext();
            return;
        }

        code = (ErrorCode) result.code;

        String msg = code.message;

        combat.listeners.remove(this);
        callback.accept(msg);
    }

    @Override
    public final int hashCode() {
        // Mixes in the constant 2, the same type value that toString prints, together with the
        // fields that equals compares.
        return callback.hashCode() + (Integer.hashCode(transactionId) + (Byte.hashCode((byte) 2) + combat.hashCode() * 31) * 31) * 31;
    }

    @Override
    public final void onReset() {

        PetProfile myTeam = combat.myTeam;
        PetPart part = null;
        if (myTeam != null) {

            // A cursor of -1, or one past the end of parts, leaves part null, and only a single
            // action is sent.
            int cursor = myTeam.cursor;
            if (cursor != -1) {
                PetPart[] parts = myTeam.parts;
                if (cursor < parts.length) {
                    part = parts[cursor];
                }
            }
        }
        // The current part has nothing left, so one extra queued action is skipped.
        if (part != null && (part.data.hp & 0xffff) == 0) {
            sendNext();
        }
        // Every reset sends at least one action; this call sends ESCAPE if the queue is already
        // empty.
        sendNext();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Transaction(combat=");
        sb.append(combat);
        sb.append(", type=");
        // The type is the fixed byte 2, printed as unsigned.
        String type = UByteBox.toString((byte) 2);
        sb.append(type);
        sb.append(", id=");
        String id = Integer.toUnsignedString(transactionId);
        sb.append(id);
        sb.append(", callback=");
        sb.append(callback);
        sb.append(")");
        return sb.toString();
    }
}
