/*
 * Resumes BrowserScreenModel's getLastReader work: stores the incoming result and calls back into
 * the model with this object.
 */
package ru.dorletix.dorletix.ui.tabs.browser

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GetLastReaderContinuation(private val model: BrowserScreenModel, continuation: Continuation<Any?>) : ContinuationImpl(continuation) {
    private var l0: Any? = null
    var label: Int = 0
    private var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label while keeping its lower bits.
        label = label or Integer.MIN_VALUE
        return BrowserScreenModel.accessGetLastReader(model, this)
    }
}
