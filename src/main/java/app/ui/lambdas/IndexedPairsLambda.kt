/*
 * Turns a line index into one pair per span of that line. Each pair holds an item index, counted
 * up from the line's first index, and a PackedOffset built from the measurer's child constraints
 * for the slots that span covers.
 */
package app.ui.lambdas

import java.util.ArrayList
import unit.PackedOffset

class IndexedPairsLambda(
    @JvmField val itemProvider: ItemSpanProvider,
    @JvmField val measurer: SpanMeasurer,
) : (Int) -> List<Pair<Int, PackedOffset>> {
    override fun invoke(index: Int): List<Pair<Int, PackedOffset>> {
        val itemInfo = itemProvider.lineConfiguration(index)
        val spans = itemInfo.spans
        val result = ArrayList<Pair<Int, PackedOffset>>(spans.size)
        var startSlot = 0
        var pairIndex = itemInfo.firstIndex
        repeat(spans.size) { spanIndex ->
            val spanSize = spans[spanIndex].packedValue.toInt()
            result.add(Pair(pairIndex, PackedOffset(measurer.childConstraints(startSlot, spanSize))))
            // Spans of 2 and 1 give start slots 0 and 2.
            startSlot += spanSize
            pairIndex++
        }
        return result
    }
}
