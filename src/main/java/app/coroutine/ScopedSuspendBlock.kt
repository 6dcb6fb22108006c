/*
 * Acts as a hand-built continuation: the first resume rethrows any failure, or else calls block
 * with receiver and this object. The second resume returns the value it was given, and any later
 * resume raises an error.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.Continuation

// Same as SuspendBlock, but bound to an explicit coroutine context.
class ScopedSuspendBlock(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    @JvmField val block: (Any?, Any?) -> Any?,
    @JvmField val receiver: Continuation<Any?>,
) : ContinuationImpl(completion, context) {
    /**
     * Resume state: 0 before block runs, 1 while waiting for block's suspended result, 2 once
     * finished.
     */
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                result.getOrThrow()
                block.invoke(receiver, this)
            }
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
    }
}
