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

suspend fun AdjustClickListener.petDialog(petData: SkillData, skill2: Int, skill3: Int): Any? = suspendCoroutine<Any?> { cont ->
    val context = controller.getContext()
    val builder = PetDialog(petData, skill2, skill3, context)
    // The callback must fire exactly once. A second resume throws IllegalStateException, and none
    // leaves the caller suspended.
    builder.callback = Consumer<Any?> { cont.resume(it) }
    builder.show()
}

fun transactions(combat: Transaction, skill2: Int, alivePetNum: Int?, exp: Int, skill3: Int) {
    // A null alivePetNum changes no pet: the one in slot skill2 stays and uses the skill.
    if (alivePetNum != null && skill2 != alivePetNum) combat.addAction(TransactionAction.CHANGE, skill2.toByte(), alivePetNum + 1)
    // One ATTACK is queued per unit of exp, so an exp of zero or less queues none.
    repeat(exp) { combat.addAction(TransactionAction.ATTACK, (alivePetNum ?: skill2).toByte(), skill3) }
}
