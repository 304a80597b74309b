package ru.dorletix.dorletix.ui.screen.reader

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds resume data for screenModel.updateChapter: label records which suspension point was
 * reached, while savedScope and result keep values across a suspend.
 */
internal class UpdateChapterContinuation(private val screenModel: ReaderScreenModel, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var label: Int = 0
    var savedScope: Any? = null
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // high bit marks the state machine as resumed
        this.label = label or Integer.MIN_VALUE
        // Passing this object back into updateChapter lets it continue from the recorded label
        // instead of starting over.
        return screenModel.updateChapter(this)
    }
}
