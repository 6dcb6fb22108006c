/*
 * Bundles small browser, dialog, fragment and regex actions into one callable, selected by kind
 * and fed two untyped operands. Each branch casts both operands to the types it needs and returns
 * a Boolean, a match or Unit. The last branch runs a plain function and then another Http2Task in
 * that order, so tasks can be chained. Any kind not listed reaches that branch. The result is
 * returned by invoke and discarded by run.
 */
package app.http2

import android.net.Uri
import android.view.View
import android.webkit.WebView
import app.adjust.DispatchRunnable
import app.animation.ViewHandle
import app.dialog2.MessageDialog
import app.login.AgreementFragment
import app.webview.WebController
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.ToastUtils
import com.zaltanix.launcher.R
import com.zaltanix.lite.app.ui.activity.BrowserActivity
import com.zaltanix.lite.app.ui.activity.HelloActivity
import toast.ToastDuration
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

class Http2Task(val first: Any?, val kind: Int, val second: Any?) : () -> Any? {private fun exec(): Any? = when (kind) {
            3 -> run { val controller = first as WebController; val msg = second as String
                // The dialog gets DispatchRunnable(0) as its callback, and the branch yields Unit.
                MessageDialog(controller.context, msg).showWithCallback(DispatchRunnable(0))
                Unit }
            4 -> run { val webView = first as WebView; val activity = second as BrowserActivity
                // The returned value tells the caller whether the web view handled the back press.
                val canGoBack = webView.canGoBack()
                if (canGoBack) { val url = webView.originalUrl
                    // If the page is unchanged since the last back press, a long toast is shown
                    // and goBack runs an extra time. For example, when lastBackUrl and originalUrl
                    // are both "a", goBack is called twice.
                    if (url == activity.lastBackUrl) { ToastUtils.showToast(activity, "检测到网页存在异常，已尝试强制返回~", ToastDuration.LONG); webView.goBack() }
                    // The URL is stored so that the next back press can compare against it.
                    activity.lastBackUrl = url; webView.goBack() }
                canGoBack }
            5 -> run { val fragmentManager = first as FragmentManager; val activity = second as HelloActivity
                // Because of short-circuiting, the task moves to the back only when an
                // AgreementFragment fills the container, and true comes back only if that move
                // succeeds.
                fragmentManager.findFragmentById(R.id.container_root) is AgreementFragment && activity.moveTaskToBack(false) }
            6 -> run { val handle = first as ViewHandle; val view = second as View
                // The click is performed only when the host is visible.
                val visible = (handle.view as View).visibility == View.VISIBLE
                if (visible) view.callOnClick()
                // The visibility is returned, so the caller learns whether the click happened.
                visible }
            7 -> run { val holder = first as Ref.ObjectRef<*>; val text = second as String
                (holder.element as Pattern).toRegex().find(text, 0) }
            8 -> run { val webView = first as WebView; val url = second as String
                // The web view's context must be a HelloActivity, or the cast fails.
                val activity = webView.context as HelloActivity
                activity.launchLite(Uri.parse(url))
                Unit }
            else -> run { val firstTask = first as Function0<*>; val secondTask = second as Http2Task
                // The first function runs before the second task, and both results are discarded.
                firstTask(); secondTask(); Unit } }
    override fun invoke(): Any? = exec()
    /**
     * Same as invoke, but the result is dropped.
     */
    fun run() { exec() }
}
