/*
 * Runs the launcher's startup check by sending the app's signing-certificate digest to the server
 * for verification. Depending on the reply, it continues to the hello screen, offers or forces an
 * update, or closes the activity. Any SecurityException thrown here carries its own user-facing
 * text, while a JSONException gets a fixed message; both show a toast, wait one second and finish
 * the activity. A failed request is handed to LaunchBlock on the main thread instead.
 */
package app.update

import android.content.Intent
import android.net.Uri
import app.adjust.SuspendTaskLambda
import app.combat.CombatApi
import app.login.LaunchBlock
import toast.ToastDuration
import com.bumptech.glide.AppUtils
import com.bumptech.glide.ToastUtils
import com.zaltanix.launcher.LauncherActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import tls.ResultUtil
import java.io.File

internal suspend fun versionCheck(activity: LauncherActivity, launchTime: Long) {
    try {
        val digest = AppUtils.signingCertificateSha256(activity)
        val result = CombatApi.instance.verify(activity, digest, null)
        if (!result.isFailure()) {
            val response = result.value!! as JSONObject
            val retCode = response.getInt("retCode")
            // A non-zero retCode aborts startup: a positive value uses the server's msg as the
            // toast text, and zero or below uses a fixed message.
            if (retCode != 0) {
                throw SecurityException(if (retCode > 0) response.getString("msg") else "服务器验证失败，请稍后重试!")
            }
            val json = response.getJSONObject("result")
            if (json.has("timeout")) {
                throw SecurityException("访问超时，请检查系统时间是否校准!")
            }
            val latestVersion = json.getString("latestVersion")
            val updateUrl = if (json.has("url") && !json.isNull("url")) json.getString("url") else null
            if (json.getBoolean("isEnabled")) {
                // A null local digest skips the comparison, so the check only rejects when a local
                // digest exists and differs from the server's.
                if (digest != null && digest != json.getString("digest")) {
                    throw SecurityException("安装包签名校验失败，请安装正版应用!")
                }
                // Settings are loaded into ResultUtil before continuing; a null read or malformed
                // JSON leaves config null instead of failing.
                val file = File(activity.filesDir, "Settings.json")
                ResultUtil.configFile = file
                val settings = try { AppUtils.readBytes(file)?.let { AppUtils.parseJson(it) } } catch (_: JSONException) { null }
                ResultUtil.config = settings
                LauncherActivity.restartPending = true
                val notice = json.getString("notice")
                val current = AppUtils.versionName(activity)
                when {
                    // Only an older installed version reaches this branch. With an update URL, the
                    // main-thread prompt decides whether to open it; without one, a toast just
                    // recommends updating and startup continues.
                    AppUtils.compareVersions(current, latestVersion) < 0 -> if (!updateUrl.isNullOrEmpty()) {
                        // The main-thread result is cast to Boolean: true opens the URL and
                        // finishes, while false falls through to the wait and the hello screen.
                        if (withContext(Dispatchers.Main, SuspendTaskLambda(activity, latestVersion, null, 11)) as Boolean) {
                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)))
                            activity.finish()
                            return // 不等待延时，也不执行回调方法
                        }
                    } else {
                        activity.apply { ToastUtils.showToast(this, "检测到存在新版本“$latestVersion”，建议尽快更新!", ToastDuration.LONG) }
                    }
                }
                // wait until at least one second has passed since launchTime
                delay(launchTime + 1000L - System.currentTimeMillis())
                // With launchTime 5000 and a current time of 5300, the delay above waits 700 ms;
                // once a full second has passed, its argument is zero or negative and it returns
                // at once.
                activity.jumpToHello(notice, json)
            } else {
                // When isEnabled is false, this version is blocked: the URL opens if present and
                // the activity finishes without showing the hello screen.
                if (!updateUrl.isNullOrEmpty()) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)))
                }
                val current = AppUtils.versionName(activity)
                // An installed version newer than latestVersion asks the user to roll back;
                // otherwise it asks them to update.
                activity.apply { ToastUtils.showToast(this, "当前版本已无法使用，请${if (AppUtils.compareVersions(current, latestVersion) > 0) "回退" else "更新"}至“$latestVersion”!", ToastDuration.LONG) }
                activity.finish()
            }
        } else withContext(Dispatchers.Main, LaunchBlock(launchTime, activity, null, 1))
    } catch (ex: SecurityException) {
        ToastUtils.showToast(activity, ex.message!!)
        delay(1000L)
        activity.finish()
    } catch (_: JSONException) {
        // Reached when a field read from the response, such as retCode or isEnabled, is missing or
        // has the wrong type.
        ToastUtils.showToast(activity, "数据解析失败，即将退出程序……")
        delay(1000L)
        activity.finish()
    }
}
