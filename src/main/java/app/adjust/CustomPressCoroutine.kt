package app.adjust

import app.spirit.SpiritEntry
import app.spirit.SpiritInfo
import app.util.UShortBox
import combat.transaction.Transaction
import app.combat.prepareBattle
import app.config.FlagChecker
import app.config.GameDataConfig
import app.dialog2.DialogTask
import app.dialog2.SpiritPowerDialog
import app.operation.ApiException
import app.render.PacketBuilder
import app.stream.ConfigKey
import app.operation.send
import app.webview.PageTracker
import com.bumptech.glide.UiUtils
import com.bumptech.glide.ToastUtils
import tls.ResultUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * The HP adjust (listener and continuation: the bag's pets, then customPress) and the PP adjust's
 * last step (the battle's values: customPressFinish), as a task for the game's channel.
 */
class CustomPressCoroutine : suspend (CoroutineScope) -> Any? {
    val owner: AdjustClickListener
    val finish: (suspend () -> Unit)?

    constructor(listener: AdjustClickListener, completion: Continuation<*>?) { owner = listener; finish = null }

    constructor(value: Int, code: Int, module: PageTracker, pet: SpiritInfo, slot: Int?, owner: AdjustClickListener, completion: Continuation<*>?) {
        this.owner = owner
        finish = { owner.customPressFinish(value, code, module, pet, slot) }
    }

    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (finish != null) finish.invoke() else {
            val bag = owner.controller.petService.requestBag()
            if (bag.code.isError()) throw ApiException("请求背包失败，" + bag.code.message)
            owner.customPress(bag.sections)
        }
        return Unit
    }
}

/**
 * Asks for the target HP of the first living pet (its maximum plus the guardian's bonus is the
 * most); null when the user cancels.
 */
suspend fun AdjustClickListener.fetchTargetHp(slots: List<IndexedValue<SpiritInfo>>, bonus: Int): Int? = suspendCoroutine { cont ->
    val pet = slots[0].value
    val entry = SpiritEntry().apply { id = pet.id; level = pet.level; energy = pet.maxHp }
    val dialog = SpiritPowerDialog(controller.getContext(), entry, bonus)
    dialog.callback = ValueConsumer(cont, 0)
    dialog.show()
}

suspend fun AdjustClickListener.customPress(pets: Array<SpiritInfo>) {
    // withIndex keeps backpack positions, so firstSlot and secondSlot below are the slots of the
    // first two living pets.
    val slots = pets.withIndex().filter { it.value.hp > 0 }
    if (slots.size < 2) throw ApiException("背包存活宠物不足2只，无法使用此功能。")

    val guardianInfo = controller.petService.fetchGuardianInfo()
    val guardianStatus = guardianInfo.value as app.binary.ErrorCode
    if (guardianStatus.isError()) throw ApiException("守护兽等级获取失败，${guardianStatus.message}")

    val guardianBonus = GameDataConfig.attackByLevel[guardianInfo.code] as Int? ?: 0
    // fetchTargetHp runs on the main dispatcher. A null result means no battle is started.
    val targetHp = withContext(Dispatchers.Main) { fetchTargetHp(slots, guardianBonus) }
    if (targetHp != null) {
        val module = controller.pageTracker
        if (module.active) module.controller.channel.send(206837)
        val target = controller
        val firstSlot = slots[0].index
        val secondSlot = slots[1].index
        val battleStartTime = System.currentTimeMillis()
        val params: suspend (Transaction) -> Unit = { battle -> prepareBattle(battle, firstSlot, secondSlot) }
        // A guardianBonus of 0, used when the guardian is unknown, passes targetHp unchanged.
        val runnable = CombatRunnable(target, firstSlot, battleStartTime, secondSlot, targetHp - guardianBonus)
        AdjustClickListener.BATTLE_STARTER.startBattle(target, 800501, params, runnable)
    }
}

suspend fun AdjustClickListener.customPressFinish(value: Int, code: Int, module: PageTracker, pet: SpiritInfo, slot: Int?) {
    val target = controller
    // A -1 in either value skips both updates. Otherwise slot must be non-null, and the
    // second update with code follows 200 ms after the one with 302.
    if (value != -1 && code != -1) { module.updatePet(pet.id, slot!!, value, 302.toShort()); delay(200L); module.updatePet(pet.id, slot, value, code.toShort()) }
    if (FlagChecker.isEnabled(ResultUtil.config, ConfigKey.IS_TIME_FREE)) {
        val version = (GameDataConfig.sceneVersions[UShortBox(144.toShort())] as UShortBox?)?.value ?: 1.toShort()
        target.channel.send(196612, PacketBuilder(4).apply { writeShort(target.roleInfo!!.sceneId); writeShort(144); writeInt(target.session?.uin ?: 0); writeShort(version) })
    }
    ToastUtils.showToast(target, "自定义“压pp”完成，快去开始对战吧~")
    UiUtils.runOnMainThread(target.getContext(), DialogTask(0))
}
