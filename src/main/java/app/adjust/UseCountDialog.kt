package app.adjust

import app.skill.SkillData
import combat.transaction.ActionType
import combat.transaction.Transaction
import java.util.function.Consumer
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun AdjustClickListener.askUseCount(skill: SkillData, pp: Int, mode: Int): Any? = suspendCoroutine<Any?> { cont ->
    val context = controller.getContext()
    val dialog = SkillUseCountDialog(skill, pp, mode, context)
    // The callback must fire exactly once. A second resume throws IllegalStateException, and none
    // leaves the caller suspended.
    dialog.callback = Consumer<Any?> { cont.resume(it) }
    dialog.show()
}

fun transactions(combat: Transaction, firstSlot: Int, petSlot: Int?, uses: Int, skillId: Int) {
    // A null petSlot changes no pet: the one in slot firstSlot stays and uses the skill.
    if (petSlot != null && firstSlot != petSlot) combat.enqueue(ActionType.CHANGE, firstSlot.toByte(), petSlot + 1)
    // One ATTACK is queued per use, so a count of zero or less queues none.
    repeat(uses) { combat.enqueue(ActionType.ATTACK, (petSlot ?: firstSlot).toByte(), skillId) }
}
