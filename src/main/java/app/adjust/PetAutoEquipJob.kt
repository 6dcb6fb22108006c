/*
 * Turns collected battle statistics in a JSON object into a pet lineup recommendation, shows it in
 * a dialog, and, if the user agrees, stores every bag pet and carries up to six recommended
 * level-100 pets. run scores each list entry with a formula chosen by the battle strategy, sorts
 * the scores and formats the first ten into a message. It then either shows a plain dialog or
 * suspends on a confirmation dialog on the main thread. After confirmation it queries the bag, the
 * warehouse and each candidate's details through the session's pet service. It then picks one pet
 * per id, filters through the strategy, orders by firstCount/count ratios and sends one carry
 * packet per pet. Request failures and a short lineup end the job with ApiException.
 */
package app.adjust

import app.animation.GroupRuleStrategy
import android.content.Context
import app.render.PacketBuilder
import app.config.ConfigDownloader
import app.config.GameDataConfig
import app.dialog2.DialogTask
import app.util.UIntBox
import app.webview.WebController
import app.operation.ApiException
import app.spirit.Spirit
import app.spirit.SpiritEntry
import app.strategy.BattleStrategy
import app.strategy.ItemStrategy
import app.strategy.NoneStrategy
import app.strategy.StrategyType
import app.webview2.WebViewHost
import app.webview2.JsBridge
import com.bumptech.glide.UiUtils
import com.bumptech.glide.ToastUtils
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.dialog2.ConfirmDialog
import app.dialog2.MessageDialog

/**
 * Implements a suspend function type so the job can be launched directly; invoke only delegates to
 * run.
 */
class PetAutoEquipJob(
    private val json: JSONObject,
    private val context: Context,
    private val combatType: UByte,
    private val fightType: UByte?,
    private val session: WebController,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = run()

    suspend fun run() {
        // 1. 计算推荐结果
        val resultMap = HashMap<UIntBox, Double>()
        // The "sum" value is the shared divisor in both score formulas below.
        val total = json.getInt("sum")
        val scores = ArrayList<Pair<*, *>>()

        // Type 17 gives ItemStrategy only when fightType is exactly 0, and NoneStrategy when it is
        // null or any other value. Types 21 and 23 use GroupRuleStrategy with 3 and 9. Any other
        // type throws before the list is read.
        val strategy: BattleStrategy = when (combatType) {
            17.toUByte() -> if (fightType == null || fightType != 0.toUByte()) {
                NoneStrategy()
            } else {
                ItemStrategy(context)
            }
            21.toUByte() -> GroupRuleStrategy(3)
            23.toUByte() -> GroupRuleStrategy(9)
            else -> throw IllegalArgumentException(
                "combatType=$combatType, fType=$fightType."
            )
        }

        val list = json.getJSONArray("list")
        for (i in 0 until list.length()) {
            val item = list.getJSONObject(i)
            // The id is read as Long and truncated to Int, then reinterpreted as UInt for the
            // score key.
            val id = item.getLong("id").toInt()
            val count = item.getInt("count")
            val firstCount = item.getInt("firstCount")

            val key = id.toUInt()
            val winCount = item.getInt("winCount")
            // Attribute example: winCount 6, count 10, sum 20 gives 0.6 + (4/20)² = 0.64. Other
            // strategies: sqrt(6/20) ≈ 0.5477.
            val score = when (strategy.type()) {
                StrategyType.Attribute ->
                    winCount.toDouble() / count + count.minus(winCount).toDouble().div(total).pow(2)
                else -> sqrt(winCount.toDouble().div(total))
            }
            scores.add(Pair(key, score))
            // Holds firstCount/count per id, for example 3 of 10 gives 0.3; step 9 orders the
            // chosen pets by these values.
            resultMap[UIntBox(id)] = firstCount.toDouble() / count
        }
        if (scores.size > 1) {
            // Sorting is skipped for zero or one entry.
            scores.sortWith(SortComparator(0))
        }

        // 2. 生成推荐列表（前 10 名）
        val topList = ArrayList<String>()
        val topProducts = ArrayList<UInt>()
        // Every scored id enters topProducts in sorted order, but only the first ten are listed.
        // topProducts drives both the warehouse filter and the matching order.
        scores.forEachIndexed { index, pair ->
            if (index < 10) {
                val id = pair.first as UInt
                val spirit = GameDataConfig.getSpiritInfo(id.toInt())
                val displayName = spirit?.name ?: "ID:$id"
                // Truncates to two decimals as a percentage: 0.5477 → 5477 → 54.77.
                val percentage = (pair.second as Double * 10000).toInt() / 100.0
                topList.add("${index + 1}.${displayName} (推荐度:$percentage%)")
            }
            topProducts.add(pair.first as UInt)
        }

        // 3. 构建结果消息
        val resultMessage = StringBuilder().apply {
            append("☆基于本${strategy.label()}收集数据，计算得以下结果：\n")
            append(topList.joinToString("\n"))

            if (json.optInt("given", 0) > 0) {
                // Inserted at index 0 so the grant notice precedes the header line.
                insert(
                    0,
                    "★您的积分不足，系统已自动赠送${json.optInt("given", 0)}体验积分。\n"
                )
            }
            // The question is appended only when the confirm branch below will run.
            if (session.canAutoCarry()) {
                append("\n★是否需要通过智能判断，为您自动携带？")
            }
            append("\n(PS:数据仅供参考，请根据实际谨慎决断！)")
        }.toString()

        // 4. 展示结果，并等待用户确认是否自动携带
        if (!session.canAutoCarry()) {
            // Dialogs are created on the main dispatcher whatever dispatcher run is on.
            withContext(Dispatchers.Main) {
                showRecommendation(context, resultMessage)
            }
            return
        }

        // Suspends until the dialog callback resumes with the user's answer.
        val confirmed = withContext(Dispatchers.Main) {
            confirmAutoCarry(context, resultMessage)
        }
        if (!confirmed) {
            return
        }

        // 5. 背包宠物全部入库，再从仓库中挑出在推荐列表里的满级宠物
        ToastUtils.showToast(session, "正在为您将所有背包宠物入库~")
        val bag = session.petService.requestBag()
        // A bag error aborts before any storage packet is sent.
        if (bag.code.isError()) {
            throw ApiException("请求背包失败，" + bag.code.message)
        }
        // Only the number of bag sections is used: one storage packet with byte 1 per section, 100
        // ms apart.
        repeat(bag.sections.size) {
            val packet = PacketBuilder(4)
            packet.writeByte(1)
            session.channel.send(720916, packet)
            delay(100)
        }

        ToastUtils.showToast(session, "正在请求并解析仓库数据，请稍候……")
        val warehouse = session.petService.requestWarehouse()
        val owned = HashSet<SpiritEntry>()
        val stored = warehouse.second
        // A null list marks a failed warehouse request; a toast is shown before the exception is
        // thrown.
        if (stored == null) {
            val error = ApiException("请求仓库失败，" + warehouse.first.message)
            ToastUtils.showToast(session, "正在为您挑选符合条件的宠物，请稍候……")
            throw error
        }
        for (spirit in stored) {
            // Details are fetched only for warehouse pets whose id was scored. A failed detail
            // request skips that pet with a toast instead of aborting.
            if (topProducts.contains(spirit.id.toUInt())) {
                val detail = session.petService.requestSpiritDetail(spirit)
                if (detail.code.isError()) {
                    ToastUtils.showToast(session, "宠物详情获取失败，" + detail.code.message)
                    continue
                }
                for (entry in detail.entries) {
                    if (entry == spirit) {
                        // The matching detail entry is kept only at exactly level 100; the scan
                        // stops at the first equal entry either way.
                        if (entry.level == 100.toByte()) {
                            owned.add(entry)
                        }
                        break
                    }
                }
            }
        }

        // 6. 按 ID 分组，每组排序后取第一只
        val listMap = HashMap<Int, ArrayList<SpiritEntry>>()
        // owned is a HashSet, so equal entries collapse before grouping by id.
        for (pet in owned) {
            val key = pet.id
            var list = listMap[key]
            if (list == null) {
                list = ArrayList()
                listMap[key] = list
            }
            list.add(pet)
        }

        val newList = ArrayList<Spirit>()
        val bestOfGroup = HashSet<Spirit>()
        for (list in listMap.values) {
            if (list.isNotEmpty()) {
                if (list.size > 1) {
                    // The first pet after SortComparator(1) stands for its id group.
                    list.sortWith(SortComparator(1))
                }
                bestOfGroup.add(list[0])
            }
        }

        // 7. 匹配推荐列表（按推荐顺序）
        for (productId in topProducts) {
            // Ids are tried in score order, with at most one pet per id. accepts also sees the
            // pets already picked, so earlier choices can exclude later ones.
            for (pet in bestOfGroup) {
                if (pet.id.toUInt() == productId &&
                    strategy.accepts(pet, newList)
                ) {
                    newList.add(pet)
                    break
                }
            }
            // Stops once six pets are chosen.
            if (newList.size == 6) {
                break
            }
        }

        // 8. 检查是否找到 6 只
        if (newList.size < 6) {
            // Reached after the bag has already been emptied into storage.
            throw ApiException("很抱歉，您符合要求且在推荐列表的宠物不足~")
        }
        ToastUtils.showToast(session, "正在为您执行带宠，请稍候……")

        // 9. 按首发率排序
        if (newList.size > 1) {
            // The carry order follows the resultMap ratios through ScoreMapComparator.
            newList.sortWith(ScoreMapComparator(resultMap))
        }

        // 10. 执行自动携带
        for (pet in newList) {
            // Carry packet: id, uniqueId and byte 0, sent through the pet service rather than the
            // channel used for storing, with 100 ms between pets.
            val packet = PacketBuilder(4)
            packet.writeInt(pet.id)
            packet.writeInt(pet.uniqueId)
            packet.writeByte(0)
            session.petService.send(720915, packet)
            delay(100)
        }

        // DialogTask(3) is posted on the main thread with the context of the host WebView, then
        // the closing toast is shown.
        val hostContext = session.host.root.context
        UiUtils.runOnMainThread(hostContext, DialogTask(3))
        session.finish("推荐阵容自动携带完毕，请打开背包验收！")
    }
}

/** Pets can be carried while the game is loaded and no battle runs. */
private fun WebController.canAutoCarry() = isLoaded() && !combatSession.isInCombat()

/** The WebView that hosts the game page. */
private val JsBridge.root get() = (owner as app.stream.WebBridge).webView

/** The job's last word. */
private fun WebController.finish(message: String) = ToastUtils.showToast(this, message)

/** Shows the recommendation. */
private fun showRecommendation(context: Context, message: String) = MessageDialog(context, "阵容推荐", message).show()

/** Shows the recommendation and asks whether to carry it; true when the user agrees. */
private suspend fun confirmAutoCarry(context: Context, message: String): Boolean = suspendCoroutine { cont ->
    ConfirmDialog(context, "阵容推荐", message, false).showWithCallback { answer: Any? -> cont.resume(answer as Boolean) }
}
