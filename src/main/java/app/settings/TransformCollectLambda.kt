/*
 * Performs a running fold over a flow: it emits the initial value, then each accumulated result.
 */
package app.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class TransformCollectLambda<T, V> (
    val flow: Flow<V>,
    val initialValue: T,
    val transform: suspend (T, V) -> T
) {
    suspend fun collectInto(collector: FlowCollector<T>) {
        val accumulator: Ref.ObjectRef<T>
        accumulator = Ref.ObjectRef()
        accumulator.element = initialValue
        // Emitting first means downstream sees initialValue even when the flow is empty.
        collector.emit(initialValue)
        flow.collect(TransformingCollector(accumulator, transform, collector))
    }
}
