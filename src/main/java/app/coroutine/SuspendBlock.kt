/*
 * Drives one call of block with the same three-step label machine as ScopedSuspendBlock, but it is
 * built on RestrictedContinuationImpl and takes no coroutine context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.Continuation

// Runs [block] with [receiver] when first resumed, then hands back the block's result.
class SuspendBlock(
    @JvmField val block: (Any?, Any?) -> Any?,
    completion: Continuation<Any?>,
    @JvmField val receiver: Continuation<Any?>,
) : RestrictedContinuationImpl(completion) {
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                result.getOrThrow()
                // If block returns COROUTINE_SUSPENDED, that value propagates out and block later
                // resumes this object into label 1; any other value completes at once.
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
