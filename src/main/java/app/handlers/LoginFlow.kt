package app.handlers

import android.net.Uri
import app.stream.AccessToken
import com.zaltanix.lite.app.ui.activity.HelloActivity

/**
 * Logs in with a token: the game screen opens on the page that authenticates its credentials.
 */
suspend fun loginWithToken(activity: HelloActivity, token: AccessToken) {
    activity.launchLite(Uri.parse(token.credential.buildUrl()))
}
