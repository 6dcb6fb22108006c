/*
 * Defines the events a combat transaction receives: load, acknowledgement, action and result must
 * be implemented, while reset and combat events default to doing nothing.
 */
package combat.transaction;

import app.animation.PayloadRecord;

import app.model.TaggedValue;

import records.ByteFlags;
import records.CodeHolder;
import records.EncodedRecord;

public interface TransactionListener {
    void onLoaded(CodeHolder resource);

    void onAck(TaggedValue ack);

    void onAction(EncodedRecord action);

    void onResult(PayloadRecord result);

    default void onReset() {
    }

    default void onCombatEvent(ByteFlags event) {
    }
}
