package app.login

import android.view.View
import android.view.animation.AlphaAnimation
import app.link.LinkRouter
import app.update.LauncherAnimationListener
import com.zaltanix.launcher.LauncherActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Suspend block by kind: 0 highlights the agreement box of owner (an AgreementFragment) after time
 * ms; 1 shows the launcher's retry block once a second has passed since time (the launch).
 */
class LaunchBlock(val time: Long, val owner: Any, completion: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> { delay(time); LinkRouter.highlight((owner as AgreementFragment).agreeCheckBox) }
            else -> { val activity = owner as LauncherActivity
                delay(time + 1000L - System.currentTimeMillis())
                activity.progressBar.startAnimation(AlphaAnimation(1f, 0f).apply { duration = 300L; setAnimationListener(LauncherAnimationListener(activity, 0)) })
                activity.retryLayout.visibility = View.VISIBLE
                activity.retryLayout.startAnimation(AlphaAnimation(0f, 1f).apply { duration = 300L }) }
        }
    }
}
