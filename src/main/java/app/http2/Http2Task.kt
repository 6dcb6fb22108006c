package app.http2

import android.net.Uri
import android.view.View
import android.webkit.WebView
import app.adjust.DispatchRunnable
import app.animation.ExploreByTouchHelper
import app.animation.FragmentHost
import app.concurrent.execute
import app.dialog2.MessageDialog
import app.login.AgreementFragment
import app.platform.Logger
import app.webview.WebController
import com.bumptech.glide.ToastUtils
import com.zaltanix.launcher.R
import com.zaltanix.lite.app.ui.activity.BrowserActivity
import com.zaltanix.lite.app.ui.activity.HelloActivity
import toast.ToastDuration
import java.io.IOException
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

/**
 * kind picks the branch, and first and second are cast to the types that branch expects.
 */
class Http2Task(val first: Any?, val kind: Int, val second: Any?) : () -> Any? {private fun exec(): Any? = when (kind) {
            0 -> run { val c = first as Http2Connection; val s = second as SpiritComparator
                // A listener failure is logged at level 4 and the stream is closed, and any
                // IOException from that close is ignored.
                try { c.listener.onStream(s) } catch (e: IOException) {
                    Logger.instance.log("Http2Connection.Listener failure for " + c.connectionName, 4, e)
                    try { s.close(ErrorCode.PROTOCOL_ERROR, e) } catch (e2: IOException) {} }
                Unit }
            1 -> run { val h = first as ConfigRequestCoroutine; val incoming = second as Http2Settings
                val peerSettings = Ref.ObjectRef<Http2Settings>()
                var mSize = 0L
                var streams: Array<SpiritComparator>? = null
                val c = h.connection
                // The writer lock is held through applySettings, so no writer-locked frame can
                // slip between storing the new settings and applying them.
                synchronized(c.writer) { synchronized(c) { val previous = c.peerSettings
                        val merged = Http2Settings()
                        merged.merge(previous)
                        // Incoming values override earlier ones, and unset values keep the
                        // previous ones.
                        merged.merge(incoming)
                        peerSettings.element = merged
                        // This is the size change applied to each open stream. For example, 65535
                        // growing to 131072 gives 65537.
                        mSize = merged.size().toLong() - previous.size()
                        // The streams are copied only when the size changed and streams exist.
                        if (mSize != 0L && !c.streams.isEmpty()) streams = c.streams.values.toTypedArray<SpiritComparator>()
                        c.peerSettings = peerSettings.element
                        c.settingsListenerQueue.execute(c.connectionName + " onSettings", Http2Task(c, 2, peerSettings))
                    }
                    try { c.writer.applySettings(peerSettings.element) } catch (e1: IOException) { c.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e1) }
                }
                // Windows are adjusted under each stream's own lock. Waiters wake only when the
                // window grows, and a negative change may leave a window below zero.
                streams?.let { for (stream in it) { synchronized(stream) { stream.window += mSize; if (mSize > 0) (stream as Object).notifyAll() } } }
                Unit }
            2 -> run { val c = first as Http2Connection
                val peerSettings = second as Ref.ObjectRef<*>
                c.listener.onSettings(c, peerSettings.element as Http2Settings)
                Unit }
            3 -> run { val d = first as WebController; val msg = second as String
                MessageDialog(d.getContext2(), msg).showWithCallback(DispatchRunnable(0))
                Unit }
            4 -> run { val v = first as WebView; val ctx = second as BrowserActivity
                val canGoBack = v.canGoBack()
                if (canGoBack) { val url = v.originalUrl
                    // When the same URL comes back again, a toast is shown and goBack runs twice,
                    // skipping the page that keeps returning.
                    if (url == ctx.pendingUrl) { ToastUtils.showToast(ctx, "检测到网页存在异常，已尝试强制返回~", ToastDuration.LONG); v.goBack() }
                    ctx.pendingUrl = url; v.goBack() }
                canGoBack }
            5 -> run { val h = first as FragmentHost; val ctx = second as HelloActivity
                // moveTaskToBack runs only while AgreementFragment is shown; otherwise the result
                // is false.
                h.findFragment(R.id.container_root) is AgreementFragment && ctx.moveTaskToBack(false) }
            6 -> run { val h = first as ExploreByTouchHelper; val v = second as View
                // 0 is View.VISIBLE, so the click is performed only when the host is visible.
                val visible = (h.host as View).visibility == 0
                if (visible) v.callOnClick()
                visible }
            7 -> run { val holder = first as Ref.ObjectRef<*>; val str = second as String
                (holder.element as Pattern).toRegex().find(str, 0) }
            8 -> run { val v = first as WebView; val url = second as String
                val activity = v.context as HelloActivity
                activity.launchLite(Uri.parse(url))
                Unit }
            else -> run { val t1 = first as Function0<*>; val t2 = second as Http2Task
                t1(); t2(); Unit } }
    override fun invoke(): Any? = exec()
}
