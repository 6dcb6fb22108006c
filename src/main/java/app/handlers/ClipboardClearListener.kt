package app.handlers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.stream.AccessToken
import com.zaltanix.lite.app.ui.activity.HelloActivity
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class ClipboardClearListener(
    val activity: HelloActivity,
    val token: AccessToken
) : (Boolean) -> Unit {

    /**
     * The clipboard is cleared without waiting for loginWithToken; lifecycleScope cancels that
     * job if the activity is destroyed.
     */
    override fun invoke(value: Boolean): Unit {
        if (value) {
            activity.lifecycleScope.launch {
                loginWithToken(activity, token)
            }
        }
        // The clipboard is cleared in either case
        (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("", ""))
        return Unit
    }
}
