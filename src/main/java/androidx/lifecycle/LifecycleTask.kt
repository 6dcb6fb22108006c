package androidx.lifecycle

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewStub
import api.ApiInfo
import app.adjust.AdjustClickListener
import app.adjust.BeginnerGuide
import app.adjust.FragmentHolder
import app.adjust.WatcherTouchListener
import app.animation.AnimationState
import app.config.ConfigLoader
import app.http2.ErrorCode
import app.http2.Http2Connection
import app.scan.ScanFragment
import app.stream.WebBridge
import com.zaltanix.launcher.LauncherActivity
import com.zaltanix.launcher.R
import com.zaltanix.lite.app.ui.activity.HelloActivity
import com.zaltanix.lite.app.ui.activity.LiteActivity
import compat.ExtrasCompat
import dispatch.Dispatcher
import dispatch.ScheduledTask
import ladder.LadderCostConfig
import qqlogin.QqLoginFactory
import qqlogin.QqLoginSession
import java.io.IOException
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Each kind expects a specific type in arg, and a mismatched arg throws ClassCastException.
 */
class LifecycleTask(val kind: Int, val arg: Any?) : () -> Any? {private fun exec(): Any? = when (kind) { 0 -> (arg as ViewModelStoreOwner).savedStateHandlesVM
            1 -> FragmentHolder((arg as WebBridge).activity() as LiteActivity)
            // If the frame write fails, the connection is closed with PROTOCOL_ERROR as both
            // codes.
            2 -> { val c = arg as Http2Connection; try { c.writer.sendFrame(2, 0, false) } catch (e: IOException) { c.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e) }; Unit }
            3 -> LadderCostConfig().apply { ConfigLoader.load(arg as android.content.Context, this) }
            4 -> (arg as android.view.ViewStub).inflate()
            // 8 is View.GONE. pending is cleared before cancel(), so this path cancels a given job
            // only once.
            5 -> { val s = arg as AnimationState; s.view?.visibility = 8; val p = s.pending; if (p != null) { s.pending = null; p.cancel() }; true }
            6 -> { val l = arg as WatcherTouchListener; BeginnerGuide((l.ctx.parent as View).findViewById<View>(R.id.stb_tutorial) as ViewStub) }
            // A missing or mistyped "api" extra ends in IllegalArgumentException rather than a
            // null result.
            7 -> { val activity = arg as HelloActivity; val intent = activity.intent
                // Below API 33 the untyped getter is used; newer versions read the extra through the typed helper
                val api = if (Build.VERSION.SDK_INT < 33) intent.getSerializableExtra("api") as? ApiInfo else ExtrasCompat.getApi(intent) as ApiInfo?
                api ?: throw IllegalArgumentException() }
            8 -> { val h = arg as Dispatcher; h.queue().post(ScheduledTask(h, 0)); Unit }
            9 -> run { val f = arg as ScanFragment; val factory = QqLoginFactory(); val store = f.viewModelStore; val extras = f.defaultViewModelCreationExtras
                ViewModelProvider(store, factory, extras).get(QqLoginSession::class.java) }
            // Hides the panel, then cancels any running job and drops its reference.
            10 -> { val l = arg as AdjustClickListener; l.panel.visibility = 8; l.currentJob?.cancel(); l.currentJob = null; true }
            // Only a peer-verification failure becomes an empty list. Other exceptions propagate,
            // and a non-List result throws.
            11 -> { val fn = arg as Function0<*>; try { fn() as List<*> } catch (e: SSLPeerUnverifiedException) { emptyList<Any?>() } }
            12 -> arg as List<*>
            else -> { val activity = arg as LauncherActivity; activity.launchJob?.let { if (it.isActive) it.cancel(); activity.launchJob = null }; activity.finish(); true } }
    override fun invoke(): Any? = exec()
}
