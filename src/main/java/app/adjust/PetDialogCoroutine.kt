package app.adjust

import app.skill.SkillData
import combat.transaction.Transaction
import app.combat.TransactionAction
import app.combat.addAction
import java.util.function.Consumer
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** The PP adjust's use-count dialog under the name petDialog gives it. */
typealias PetDialog = SkillUseCountDialog

suspend fun AdjustClickListener.petDialog(skill: SkillData, pp: Int, mode: Int): Any? = suspendCoroutine<Any?> { cont ->
    val context = controller.getContext()
    val dialog = PetDialog(skill, pp, mode, context)
    // The callback must fire exactly once. A second resume throws IllegalStateException, and none
    // leaves the caller suspended.
    dialog.callback = Consumer<Any?> { cont.resume(it) }
    dialog.show()
}

fun transactions(combat: Transaction, firstSlot: Int, petSlot: Int?, uses: Int, skillId: Int) {
    // A null petSlot changes no pet: the one in slot firstSlot stays and uses the skill.
    if (petSlot != null && firstSlot != petSlot) combat.addAction(TransactionAction.CHANGE, firstSlot.toByte(), petSlot + 1)
    // One ATTACK is queued per use, so a count of zero or less queues none.
    repeat(uses) { combat.addAction(TransactionAction.ATTACK, (petSlot ?: firstSlot).toByte(), skillId) }
}
