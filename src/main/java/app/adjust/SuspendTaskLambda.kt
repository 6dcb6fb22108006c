package app.adjust

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.config.CombatConfig
import app.config.ConfigException
import app.config.ConfigLoader
import app.config.GameDataConfig
import app.dialog2.ConfirmDialog
import app.dialog2.MessageDialog
import app.handlers.ClipboardClearListener
import app.binary.AdfPacket
import app.login.AgreementFragment
import app.operation.ApiException
import app.render.PacketBuilder
import app.webview.LiteActivityTask
import app.webview.WebController
import http.HttpRequest
import toast.ToastDuration
import com.bumptech.glide.AppUtils
import com.bumptech.glide.ToastUtils
import com.zaltanix.launcher.LauncherActivity
import com.zaltanix.lite.app.ui.activity.HelloActivity
import com.zaltanix.lite.app.ui.activity.LiteActivity
import com.zaltanix.lite.app.ui.activity.ScriptActivity
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Suspend block by kind, on first and second:
 * 0 (LiteActivity, loading mask) loads the game data that the watcher and tools read, then removes
 * the mask; a data file that fails to load is named in a message, and the page closes;
 * 5 (WebController, the game's held sign-in packet 0x30001) sends it again through the app's
 * channel, so that the app's serial count starts with it;
 * 8 (AgreementFragment, HelloActivity) offers to log in with a login code found on the clipboard;
 * 9 (ScriptActivity, URL) downloads a script and imports it;
 * 11 (LauncherActivity, latest version) asks whether to update, true when the user accepts;
 * without a kind (a task on the game's channel: the controller and the task's block) it runs the
 * block, and a failed step (ApiException) or game-data file (ConfigException) is shown as a toast
 * tagged with the task's name.
 */
class SuspendTaskLambda(val first: Any?, val second: Any?, completion: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Any? {
    constructor(first: Any?, second: Any?, completion: Continuation<*>?) : this(first, second, completion, -1)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        -1 -> try { (second as suspend (CoroutineScope) -> Any?)(scope) } catch (e: Exception) { if (e !is ApiException && e !is ConfigException) throw e
            ToastUtils.showTaggedToast(first as WebController, scope.coroutineContext[CoroutineName]?.name, e.message ?: ""); Unit }
        0 -> { val activity = first as LiteActivity; val mask = second as View
            try {
                withContext(Dispatchers.IO) { ConfigLoader.load(activity, GameDataConfig.INSTANCE); ConfigLoader.load(activity, CombatConfig.INSTANCE) }
                mask.animate().alpha(0f).withEndAction { (mask.parent as? android.view.ViewGroup)?.removeView(mask) }.start()
            } catch (e: ConfigException) { MessageDialog(activity, e.message).showWithCallback(LiteActivityTask(activity, 1)) }
            Unit }
        5 -> { val controller = first as WebController; val packet = second as AdfPacket
            val body = PacketBuilder(packet.body.size).apply { packet.body.forEach { writeByte(it) } }
            controller.channel.send(packet.sequence, body); Unit }
        8 -> { val fragment = first as AgreementFragment; val activity = second as HelloActivity
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()
            // Only an agreed user with a well-formed, unexpired code is asked.
            val token = if (text != null && fragment.isAgreed()) AppUtils.decodeLoginCode(text.trim()) else null
            if (token != null && System.currentTimeMillis() - token.time <= 2400000) {
                ConfirmDialog(activity, "免密登录", "检测到剪贴板中的免密登录码，是否使用它登录?", true).showWithCallback(ClipboardClearListener(activity, token))
            }
            Unit }
        9 -> { val activity = first as ScriptActivity; val url = second as String
            val content = withContext(Dispatchers.IO) { runCatching { HttpRequest().apply { url(url) }.execute() }.getOrNull() }
                ?.takeIf { it.code == 200 }?.content?.bytes?.let { AppUtils.decodeUtf8(it) }
            if (content == null) ToastUtils.showToast(activity, "脚本下载失败，请检查链接!", ToastDuration.LONG) else activity.importScript(content)
            Unit }
        else -> { val activity = first as LauncherActivity; val version = second as String
            suspendCancellableCoroutine<Boolean> { cont ->
                ConfirmDialog(activity, "发现新版本", "检测到新版本“$version”，是否前往更新?", true).showWithCallback { answer: Boolean -> if (cont.isActive) cont.resume(answer); Unit }
            } }
    }
}
