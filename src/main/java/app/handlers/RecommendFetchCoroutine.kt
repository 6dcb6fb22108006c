/*
 * Runs one lineup recommendation request for an activity as a coroutine, with the coroutine class
 * only forwarding its activity, kind and listener to fetchRecommend. That function shows a loading
 * message and runs CombatResultsQuery on the IO dispatcher. It turns the reply into an optional
 * result object and an optional error message, passes any result to the web controller's channel
 * as a PetAutoEquipJob task, toasts any error, and finally posts DialogTask(0) to the main thread.
 */
package app.handlers

import app.util.UByteBox
import com.zaltanix.lite.app.ui.activity.LiteActivity
import app.adjust.PetAutoEquipJob
import app.dialog2.DialogTask
import toast.ToastDuration
import app.webview.WebController
import com.bumptech.glide.runOnMainThread
import com.bumptech.glide.showToast
import com.bumptech.glide.showLoading
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.ApiResult
import app.operation.runTask
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The lineup query of one kind (DismissClickListener) as a coroutine of the activity. */
class RecommendFetchCoroutine(val activity: LiteActivity, val kind: Byte, val listener: UByteBox?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Any? {
    /**
     * Returns Unit only after fetchRecommend finishes; any exception it throws propagates to the
     * caller.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        fetchRecommend(activity, kind, listener)
        return Unit
    }
}

suspend fun fetchRecommend(
    activity: LiteActivity,
    kind: Byte,
    listener: UByteBox?
) {
    activity.showLoading("请求中…")
    try {
        // Network request on the IO dispatcher
        val networkResult = withContext(Dispatchers.IO, CombatResultsQuery(activity, kind, listener, null) as suspend CoroutineScope.() -> ApiResult)

            // 1. Response handling
            val errorMessage: String?
            var resultJson: JSONObject? = null

            if (networkResult.isFailure()) {
                errorMessage = "网络请求异常，请稍后再试！"
            } else {
                // A success must carry a JSONObject; otherwise the cast throws, and the finally
                // block still runs.
                val responseJson = networkResult.value!! as JSONObject
                // getInt throws JSONException when retCode is absent, unlike the opt calls below.
                val retCode = responseJson.getInt("retCode")
                resultJson = responseJson.optJSONObject("result")

                // Example: retCode 0 without "timeout" gives null; 0 with "timeout" gives the time
                // message; 3 gives the reply's msg; -1 gives the busy message. A result and an
                // error can both be present.
                errorMessage = when {
                    retCode == 0 -> {
                        if (resultJson?.has("timeout") == true) "访问超时，请校准系统时间!" else null
                    }
                    retCode > 0 -> responseJson.optString("msg")
                    else -> "服务器繁忙，请稍后重试!"
                }
            }

            // 2. Show the lineup recommendation
            if (resultJson != null) {
                val bridge = activity.webBridge
                
                val host = bridge.host

                (host.controller as WebController).channel.runTask("阵容推荐",
                    PetAutoEquipJob(
                        resultJson,
                        activity,
                        kind.toUByte(),
                        listener?.value?.toUByte(),
                        host.controller as WebController,
                        null
                    )
                )
            }

            // 3. Error display
            if (errorMessage != null) {
                activity.showToast(errorMessage, ToastDuration.LONG)
            }


    } finally {
        // Runs on every path, including when the request or the JSON parsing throws.
        activity.runOnMainThread(DialogTask(0))
    }
}
