package app.adjust

import android.view.View
import app.handlers.loginWithToken
import app.stream.AccessToken
import com.zaltanix.lite.app.ui.activity.HelloActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Kind 3: logs in with a password-free login code's token; the clicked view is off meanwhile.
 */
class ClickCoroutine(val view: View, val activity: HelloActivity, val token: AccessToken, completion: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.isEnabled = false
        try { loginWithToken(activity, token) } finally { view.isEnabled = true }
    }
}
