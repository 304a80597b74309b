/*
 * Folds each upstream value into the shared accumulator and emits the new total; with addition,
 * starting from 0, inputs 2 and 3 emit 2 then 5.
 */
package app.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class TransformingCollector<T, V> (
    val accumulator: Ref.ObjectRef<T>,
    val transform: suspend (T, V) -> T,
    val downstream: FlowCollector<T>
) : FlowCollector<V> {
    override suspend fun emit(value: V) {
        accumulator.element = transform(accumulator.element, value)
        downstream.emit(accumulator.element)
    }
}
