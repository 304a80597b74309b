/*
 * A page of items tagged with the offset it came from. Equality and hashing treat the offset array
 * by content, so two pages with equal data and offset are equal.
 */
package app.settings

class TransformablePage<T : Any> (
    val hintOriginalPageOffset: Int,
    val data: List<T>
) {
    /**
     * Always one element, equal to hintOriginalPageOffset.
     */
    val originalPageOffsets: IntArray = intArrayOf(hintOriginalPageOffset)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransformablePage<*>) return false

        // contentEquals compares elements, so separately built arrays holding the same offset
        // still match.
        if (!originalPageOffsets.contentEquals(other.originalPageOffsets)) return false
        if (data != other.data) return false
        if (hintOriginalPageOffset != other.hintOriginalPageOffset) return false

        return true
    }

    override fun hashCode(): Int {
        var result = originalPageOffsets.contentHashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + hintOriginalPageOffset
        // original indices are always absent and hash as 0
        result = 31 * result
        return result
    }

    override fun toString(): String {
        return "TransformablePage(" +
                "originalPageOffsets=${originalPageOffsets.contentToString()}, " +
                "data=$data, " +
                "hintOriginalPageOffset=$hintOriginalPageOffset, " +
                "hintOriginalIndices=null)"
    }

    companion object {
        /**
         * A shared page with offset 0 and no items.
         */
        val EMPTY = TransformablePage(0, emptyList<Any>())
    }
}
