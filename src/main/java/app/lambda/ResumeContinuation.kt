/*
 * Bridges a suspended call back into Resumable.resume. invokeSuspend stores the result, sets the
 * label's sign bit and passes this continuation to the delegate, returning whatever the delegate
 * returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambda

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation that stores the result and label so [Resumable.resume] can continue after suspension. */
class ResumeContinuation(
    @JvmField val delegate: Resumable,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField
    var label: Int = 0
    @JvmField
    var result: Any? = null
    @JvmField
    var next: Resumable? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return delegate.resume(this as Continuation<Any?>)
    }
}
