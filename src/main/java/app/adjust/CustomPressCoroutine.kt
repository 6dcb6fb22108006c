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
import app.webview.WebController
import tls.ResultUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import com.bumptech.glide.UiUtils
import com.bumptech.glide.ToastUtils

/**
 * The HP adjust (listener and continuation: the bag's pets, then customPress) and the PP adjust's
 * last step (the battle's values: customPressFinish), as a task for the game's channel.
 */
class CustomPressCoroutine : suspend (CoroutineScope) -> Any? {
    val owner: AdjustClickListener
    val finish: (suspend () -> Unit)?

    constructor(listener: AdjustClickListener, completion: Continuation<*>?) { owner = listener; finish = null }

    constructor(id: Int, position: Int, request: PageTracker, entry: SpiritInfo, index: Int?, owner: AdjustClickListener, completion: Continuation<*>?) {
        this.owner = owner
        finish = { owner.customPressFinish(id, position, request, entry, index) }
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

/** The listener's controller (its client). */
val AdjustClickListener.controller: WebController get() = client

/** The module of the player's pets and guardian. */
val WebController.guardianModule get() = petService

/** The module of the open page, which also changes a bag pet. */
val WebController.petModule: PageTracker get() = pageTracker

/**
 * Asks for the target HP of the first living pet (its maximum plus the guardian's bonus is the
 * most); null when the user cancels.
 */
suspend fun AdjustClickListener.fetchLevel(slots: List<IndexedValue<SpiritInfo>>, bonus: Int): Int? = suspendCoroutine { cont ->
    val pet = slots[0].value
    val entry = SpiritEntry().apply { id = pet.id; level = pet.level; energy = pet.maxHp }
    val dialog = SpiritPowerDialog(controller.getContext(), entry, bonus)
    dialog.callback = ValueConsumer(cont, 0)
    dialog.show()
}

suspend fun AdjustClickListener.customPress(pets: Array<SpiritInfo>) {
    // withIndex keeps backpack positions, so startLevel and endLevel below are the slots of the
    // first two living pets.
    val slots = pets.withIndex().filter { it.value.hp > 0 }
    if (slots.size < 2) throw ApiException("背包存活宠物不足2只，无法使用此功能。")

    val retInfo = controller.guardianModule.fetchGuardianInfo()
    val pinResult = retInfo.value as app.binary.ErrorCode
    if (pinResult.isError()) throw ApiException("守护兽等级获取失败，${pinResult.message}")

    val dualBossId = GameDataConfig.attackByLevel[retInfo.code] as Int? ?: 0
    // fetchLevel runs on the main dispatcher. A null result means no battle is started.
    val constLevel = withContext(Dispatchers.Main) { fetchLevel(slots, dualBossId) }
    if (constLevel != null) {
        val module = controller.petModule
        if (module.active) module.controller.channel.send(206837)
        val target = controller
        val startLevel = slots[0].index
        val endLevel = slots[1].index
        val battleStartTime = System.currentTimeMillis()
        val params: suspend (Transaction) -> Unit = { battle -> prepareBattle(battle, startLevel, endLevel) }
        // A dualBossId of 0, used when the guardian is unknown, passes constLevel unchanged.
        val runnable = CombatRunnable(target, startLevel, battleStartTime, endLevel, constLevel - dualBossId)
        AdjustClickListener.HANDLER.startBattle(target, 800501, params, runnable)
    }
}

suspend fun AdjustClickListener.customPressFinish(ultimate: Int, exp: Int, plant: PageTracker, bpets: SpiritInfo, constLevel: Int?) {
    val target = controller
    // A -1 in either value skips both updates. Otherwise constLevel must be non-null, and the
    // second update with exp follows 200 ms after the one with 302.
    if (ultimate != -1 && exp != -1) { plant.updatePet(bpets.id, constLevel!!, ultimate, 302.toShort()); delay(200L); plant.updatePet(bpets.id, constLevel, ultimate, exp.toShort()) }
    if (FlagChecker.isEnabled(ResultUtil.config, ConfigKey.IS_TIME_FREE)) {
        val version = (GameDataConfig.sceneVersions[UShortBox(144.toShort())] as UShortBox?)?.value ?: 1.toShort()
        target.channel.send(196612, PacketBuilder(4).apply { writeShort(target.roleInfo!!.sceneId); writeShort(144); writeInt(target.session?.uin ?: 0); writeShort(version) })
    }
    ToastUtils.showToast(target, "自定义“压pp”完成，快去开始对战吧~")
    UiUtils.runOnMainThread(target.getContext(), DialogTask(0))
}
