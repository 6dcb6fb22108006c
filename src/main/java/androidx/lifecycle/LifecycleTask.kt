/*
 * Runs one of several UI and setup actions on demand, chosen by an integer kind and applied to a
 * single untyped argument. Calling the object runs the chosen branch and returns its result: a new
 * object, an inflated view, a looked-up value or true. Each branch casts the argument to the type
 * it expects, so a mismatched argument throws ClassCastException. Any kind not listed falls to the
 * last branch, which cancels the launcher's job and finishes that activity.
 */
package androidx.lifecycle

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewStub
import api.ApiInfo
import app.adjust.AdjustClickListener
import app.adjust.BeginnerGuide
import app.adjust.MainViewHolder
import app.adjust.WatcherTouchListener
import app.animation.RecommendationStub
import app.config.ConfigLoader
import app.scan.ScanFragment
import app.stream.WebBridge
import com.zaltanix.launcher.LauncherActivity
import com.zaltanix.launcher.R
import com.zaltanix.lite.app.ui.activity.HelloActivity
import com.zaltanix.lite.app.ui.activity.LiteActivity
import ladder.LadderCostConfig
import app.stream.QqLoginSession

/**
 * Kind 1 needs the bridge's activity to be a LiteActivity.
 */
class LifecycleTask(val kind: Int, val arg: Any?) : () -> Any? {private fun exec(): Any? = when (kind) { 1 -> MainViewHolder((arg as WebBridge).activity as LiteActivity)
            // The new config is filled by ConfigLoader through apply, and that filled config is
            // returned.
            3 -> LadderCostConfig().apply { ConfigLoader.load(arg as android.content.Context, this) }
            // A ViewStub can be inflated only once, so a second run on the same stub fails.
            4 -> (arg as android.view.ViewStub).inflate()
            // pending is cleared before cancel(), so this path cancels a given job
            // only once.
            5 -> { val s = arg as RecommendationStub; (s.view as View?)?.visibility = View.GONE; val p = s.dismissAction; if (p != null) { s.dismissAction = null; p.cancel() }; true }
            // The tutorial stub is looked up in the parent of the listener's container, but it is
            // not inflated here.
            6 -> { val l = arg as WatcherTouchListener; BeginnerGuide((l.container.parent as View).findViewById<View>(R.id.stb_tutorial) as ViewStub) }
            7 -> { val activity = arg as HelloActivity; val intent = activity.intent
                // Below API 33 the untyped getter is used; newer versions read the extra through the typed helper
                val api = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra("api") as? ApiInfo else intent.getSerializableExtra("api", ApiInfo::class.java)
                // A missing extra, or on older versions an extra of another type, becomes an
                // IllegalArgumentException.
                api ?: throw IllegalArgumentException() }
            9 -> run { val f = arg as ScanFragment
                // The provider is scoped to the fragment, so repeated runs return the same session
                // while the fragment's store lives.
                ViewModelProvider(f).get(QqLoginSession::class.java) }
            // The job reference is cleared after cancel so a later run does not cancel it again.
            10 -> { val l = arg as AdjustClickListener; l.panel.visibility = View.GONE; l.currentJob?.cancel(); l.currentJob = null; true }
            else -> { val activity = arg as LauncherActivity; activity.launchJob?.let { if (it.isActive) it.cancel(); activity.launchJob = null }; activity.finish(); true } }
    /**
     * Each call runs the branch again, with no caching of an earlier result.
     */
    override fun invoke(): Any? = exec()
}
