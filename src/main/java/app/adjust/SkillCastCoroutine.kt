package app.adjust

import app.dialog2.SkillDialog
import app.dialog2.SpiritDialog
import app.operation.ApiException
import app.skill.SkillData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * The PP adjust: a bag pet (SpiritDialog), one of its skills (SkillDialog, the skills the last
 * battle showed for it) and how often to use it (askUseCount; one use fewer when the pet must first
 * come in), then a battle that uses it so (transactions) and the last step (LaunchRunnable).
 */
class SkillCastCoroutine(val listener: AdjustClickListener, completion: Continuation<*>?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val target = listener.controller
        val bag = target.petService.requestBag()
        if (bag.code.isError()) throw ApiException("请求背包失败，" + bag.code.message)
        val pets = bag.sections
        val first = pets.indexOfFirst { it.hp > 0 }
        val index = withContext(Dispatchers.Main) {
            suspendCoroutine<Int> { cont -> SpiritDialog(target.getContext(), pets).apply { callback = ValueConsumer(cont, 1) }.show() }
        }
        if (index == -1) return Unit
        val pet = pets[index]
        val skills = target.combatSession.myTeam?.parts?.firstOrNull { it.data.uid == pet.id }?.data?.skills?.toList() ?: emptyList()
        val skill = withContext(Dispatchers.Main) {
            suspendCoroutine<SkillData?> { cont -> SkillDialog(target.getContext(), skills).apply { callback = ValueConsumer(cont, 2) }.show() }
        } ?: return Unit
        val count = withContext(Dispatchers.Main) { listener.askUseCount(skill, skill.pp.toInt() and 0xff, if (index == first) 0 else 1) } as Int? ?: return Unit
        AdjustClickListener.BATTLE_STARTER.startBattle(target, 800501, { battle -> transactions(battle, first, index, count, skill.id.toInt() and 0xffff) }, LaunchRunnable(listener, -1, -1, target.pageTracker, pet, null))
        return Unit
    }
}
