package app.operation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.auth.RocoSession
import com.bumptech.glide.ToastUtils
import com.zaltanix.lite.app.ui.activity.LiteActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import toast.ToastDuration
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Base64
import kotlin.coroutines.Continuation

/**
 * Generates a password-free login code for the logged-in session, in the form the hub's code
 * login reads (AppUtils.decodeLoginCode): the time, uin and keys, masked with their SHA-256, which follows them; the
 * code is copied to the clipboard.
 */
class ActionCoroutine(val view: View, val activity: LiteActivity, val session: RocoSession, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.isEnabled = false
        val code = withContext(Dispatchers.Default) { runCatching { encode(System.currentTimeMillis(), session) }.getOrNull() }
        view.isEnabled = true
        if (code == null) {
            ToastUtils.showToast(activity, "登录信息有误，无法生成免密登录码!", ToastDuration.LONG)
            return
        }
        (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", code))
        ToastUtils.showToast(activity, "免密登录码已复制，40分钟内有效~", ToastDuration.LONG)
    }

    private fun encode(time: Long, session: RocoSession): String {
        val payload = ByteBuffer.allocate(76).putLong(time).putInt(session.uin)
            .put(hex(session.angelKey, 32)).put(hex(session.skey, 16)).put(hex(session.pskey, 16)).array()
        val checksum = MessageDigest.getInstance("SHA-256").digest(payload)
        for (i in payload.indices) payload[i] = (payload[i].toInt() xor checksum[i % checksum.size].toInt()).toByte()
        return "Key@" + Base64.getEncoder().encodeToString((payload + checksum).reversedArray()) + ".M"
    }

    private fun hex(text: String?, size: Int): ByteArray {
        require(text != null && text.length == size * 2)
        return ByteArray(size) { text.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }
}
