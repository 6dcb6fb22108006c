package app.adjust

import app.battle.data.SpiritInfo
import combat.transaction.Transaction
import app.combat.prepareBattle
import app.config.FlagChecker
import app.config.GameDataConfig
import app.dialog2.DismissTask
import app.operation.ApiException
import app.render.PacketBuilder
import app.stream.ConfigKey
import app.webview.PetModule
import com.bumptech.glide.f_2
import tls.ResultUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun AdjustClickListener.customPress(pets: Array<SpiritInfo>) {
    // withIndex keeps backpack positions, so startLevel and endLevel below are the slots of the
    // first two living pets.
    val slots = pets.withIndex().filter { it.value.hp > 0u }
    if (slots.size < 2) throw ApiException("背包存活宠物不足2只，无法使用此功能。")

    val retInfo = controller.guardianModule.fetchGuardianInfo()
    val pinResult = retInfo.retInfo
    if (pinResult.isFailure()) throw ApiException("守护兽等级获取失败，${pinResult.errorMessage()}")

    val dualBossId = GameDataConfig.spiritInfos[retInfo.guardianId] ?: 0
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
        AdjustClickListener.battleStarter.startBattle(target, 800501, params, runnable)
    }
}

suspend fun AdjustClickListener.customPressFinish(ultimate: Int, exp: Int, plant: PetModule, bpets: SpiritInfo, constLevel: Int?) {
    val target = controller
    // A -1 in either value skips both updates. Otherwise constLevel must be non-null, and the
    // second update with exp follows 200 ms after the one with 302.
    if (ultimate != -1 && exp != -1) { plant.updatePet(bpets.uid, constLevel!!, ultimate, 302.toShort()); delay(200L); plant.updatePet(bpets.uid, constLevel, ultimate, exp.toShort()) }
    if (FlagChecker.isEnabled(ResultUtil.config, ConfigKey.IS_TIME_FREE)) {
        val version = GameDataConfig.skillVersions[144.toUShort()] ?: 1.toUShort()
        target.channel.send(196612, PacketBuilder(4).apply { writeShort(target.screenSize!!.id); writeShort(144u); writeInt(target.session?.id ?: 0); writeShort(version) })
    }
    f_2.J(target, "自定义“压pp”完成，快去开始对战吧~")
    f_2.G(target.getContext(), DismissTask(0))
}
