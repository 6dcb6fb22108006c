package app.combat

import combat.transaction.ActionType
import combat.transaction.Transaction

/**
 * The HP adjust's battle: the pet in the first living slot changes to the one in the second (the
 * CHANGE that transactions() queues for a chosen pet); then the empty queue escapes.
 */
suspend fun prepareBattle(battle: Transaction, firstSlot: Int, secondSlot: Int) {
    battle.enqueue(ActionType.CHANGE, firstSlot.toByte(), secondSlot + 1)
}
