package app.combat

import combat.transaction.ActionType
import combat.transaction.Transaction

/** ActionType under the name the adjust code uses. */
typealias TransactionAction = ActionType

/** Transaction.enqueue under the name the adjust code uses. */
fun Transaction.addAction(type: ActionType, index: Byte, id: Int) = enqueue(type, index, id)

/**
 * The HP adjust's battle: the pet in the first living slot changes to the one in the second (the
 * CHANGE that transactions() queues for a chosen pet); then the empty queue escapes.
 */
suspend fun prepareBattle(battle: Transaction, firstSlot: Int, secondSlot: Int) {
    battle.addAction(TransactionAction.CHANGE, firstSlot.toByte(), secondSlot + 1)
}
