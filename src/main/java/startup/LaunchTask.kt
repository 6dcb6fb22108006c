package startup

import app.update.versionCheck
import com.zaltanix.launcher.LauncherActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The launcher's startup coroutine: the version check runs off the main thread, counted from the
 * moment this task starts.
 */
class LaunchTask(val activity: LauncherActivity, completion: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val launchTime = System.currentTimeMillis()
        withContext(Dispatchers.IO) { versionCheck(activity, launchTime) }
    }
}
