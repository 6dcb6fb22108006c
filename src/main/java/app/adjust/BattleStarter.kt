/*
 * Starts battle battleId for the controller's combat session. It builds a Transaction whose
 * ResultConsumer runs callback, and lets params queue actions on it. In scene 144 it first sends a
 * 196612 packet naming scene 446. The start request goes out only outside combat. On success the
 * transaction joins the combat listeners and a loading dialog opens on the main thread; otherwise
 * a failure toast shows.
 */
package app.adjust

import app.util.UShortBox
import combat.transaction.Transaction
import app.config.GameDataConfig
import app.dialog2.ShowLoadingTask
import app.render.PacketBuilder
import toast.ToastDuration
import app.webview.WebController
import com.bumptech.glide.UiUtils
import com.bumptech.glide.ToastUtils

class BattleStarter {
    suspend fun startBattle(
        target: WebController,
        battleId: Int,
        params: suspend (Transaction) -> Unit,
        callback: Runnable
    ) {
        val transaction = Transaction(target.combatSession, battleId, ResultConsumer(target, Runnable { callback.run() }, 0))

        // params finishes before any packet below is sent.
        params(transaction)

        // A null roleInfo gives false here, so the !! below only runs when the id is present.
        val inScene144 = target.roleInfo?.sceneId == 144.toShort()

        if (inScene144) {
            val version = (GameDataConfig.sceneVersions[UShortBox(446.toShort())] as UShortBox?)?.value ?: 1.toShort()

            target.channel.send(196612, PacketBuilder(4).apply {
                writeShort(target.roleInfo!!.sceneId)
                writeShort(446.toShort())
                writeInt(target.session?.uin ?: 0)
                writeShort(version)
            })
        }

        val combat = transaction.combat

        // Being already in combat counts as not sent, so it leads to the failure toast.
        val requestSent = if (combat.isInCombat()) false else {
            combat.sendRequest(720897, PacketBuilder(4).apply {
                writeByte(2); writeInt(transaction.transactionId); writeInt(0)
            })
        }

        if (requestSent) combat.listeners.add(transaction)

        if (requestSent) {
            val context = target.getContext()
            UiUtils.runOnMainThread(context, ShowLoadingTask(context, "执行中…", false))
        } else ToastUtils.showToast(target, "请求开始战斗失败!", ToastDuration.SHORT)
    }
}
