/*
 * Runs once the adjust battle has started. If the pet's HP differs from its maximum, it adds up
 * fixed amounts to the largest total not above the HP still needed to reach targetHp. It sends one
 * use packet per amount, may send the scene-144 packet, and shows the done toast. If HP is full,
 * it waits until at least 4 s have passed since startTime and starts battle 800501 again.
 */
package app.adjust

import app.battle.data.SpiritState
import app.util.UShortBox
import combat.transaction.Transaction
import app.combat.prepareBattle
import app.config.FlagChecker
import app.config.GameDataConfig
import app.dialog2.DialogTask
import app.render.PacketBuilder
import app.stream.ConfigKey
import app.webview.WebController
import com.bumptech.glide.UiUtils
import com.bumptech.glide.ToastUtils
import tls.ResultUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The HP adjust's step once its battle has started (CombatRunnable): pressEnergy as a task for the game's channel. */
class PressEnergyCoroutine(val pet: SpiritState, val target: WebController, val startTime: Long, val firstSlot: Int, val secondSlot: Int, val targetHp: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        pressEnergy(pet, target, startTime, firstSlot, secondSlot, targetHp)
        return Unit
    }
}

suspend fun pressEnergy(pet: SpiritState, target: WebController, startTime: Long, firstSlot: Int, secondSlot: Int, targetHp: Int) {
    // When hp equals maxHp the run counts as unsuccessful, and the else branch retries the
    // battle after a cooldown.
    if (pet.hp != pet.maxHp) {
        if (targetHp > 0) {
            val factors = listOf(30, 60, 100, 150, 200, 300)
            // With needed at zero or less, counts stays all zero and no use packet is sent.
            val needed = targetHp - pet.hp.toInt()
            val counts = MutableList(factors.size) { 0 }
            if (needed > 0) {
                // dp[i] holds the smallest amount from which i is reached with a single item
                val dp = MutableList(needed + 1) { Int.MAX_VALUE }
                dp[0] = 0
                for (i in 1..needed) {
                    // dp[i] keeps the smallest predecessor i - f that is itself reachable, so each
                    // reachable i chains back to 0 in factor steps. Example: for 90, both 60 and
                    // 30 are reachable, so dp[90] = 30.
                    for (f in factors) if (i >= f && dp[i - f] != Int.MAX_VALUE) dp[i] = minOf(dp[i], i - f)
                }
                // walk back from the largest reachable amount, counting the items used
                for (i in needed downTo 0) {
                    if (dp[i] != Int.MAX_VALUE) {
                        var c = i
                        // Each step c - dp[c] is a member of factors, so idx is never -1. Example:
                        // needed 95 gives 90, then steps of 60 and 30.
                        while (c > 0) { val p = dp[c]; val d = c - p; val idx = factors.indexOf(d); counts[idx]++; c = p }
                        break
                    }
                }
            }
            var skillId = 16842754
            // counts[k] packets use skill id 16842754 + k, so ids follow the order of factors.
            for (cnt in counts) {
                for (i in 0 until cnt) target.pageTracker.controller.channel.send(720911, PacketBuilder(4).apply { writeInt(pet.uid); writeByte(1); writeByte(1); writeInt(skillId); writeShort(1) })
                skillId++
            }
        }
        if (FlagChecker.isEnabled(ResultUtil.config, ConfigKey.IS_TIME_FREE)) {
            val version = (GameDataConfig.sceneVersions[UShortBox(144.toShort())] as UShortBox?)?.value ?: 1.toShort()
            target.channel.send(196612, PacketBuilder(4).apply { writeShort(target.roleInfo!!.sceneId); writeShort(144); writeInt(target.session?.uin ?: 0); writeShort(version) })
        }
        ToastUtils.showToast(target, "“压精力”已完成，快去开始对战吧~")
        UiUtils.runOnMainThread(target.getContext(), DialogTask(0))
    } else {
        ToastUtils.showToast(target, "本次“压精力”未成功，将在冷却后再次尝试~")
        val elapsed = System.currentTimeMillis() - startTime
        // Elapsed time above 4000 ms gives no wait.
        val sleepTime = maxOf(0L, 4000L - elapsed)
        delay(sleepTime)
        val battleStartTime = System.currentTimeMillis()
        val params: suspend (Transaction) -> Unit = { battle -> prepareBattle(battle, firstSlot, secondSlot) }
        val runnable = CombatRunnable(target, firstSlot, battleStartTime, secondSlot, targetHp)
        AdjustClickListener.BATTLE_STARTER.startBattle(target, 800501, params, runnable)
    }
}
