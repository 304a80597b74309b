/*
 * Encodes five display modes as values in the low three bits of a category's flag Long, decodes
 * them by masking, and converts them to and from fixed strings. Unknown bit patterns or strings
 * fall back to CompactGrid.
 */
package ru.dorletix.domain.mainscreen.model

/** Режим отображения, хранимый во флагах категории. */
sealed class DisplayMode(override val flag: Long) : FlagWithMask {
    companion object {
        val default = CompactGrid
        val values = setOf(
            CompactGrid,
            ComfortableGrid,
            List,
            CoverOnlyGrid,
            InformationList,
        )

        /**
         * For flags 0x0A, 0x0A and 7 = 2, so List is returned. Low bits of 5, 6 or 7 match no
         * mode, and these or a null flag yield the default.
         */
        fun valueOf(flag: Long?): DisplayMode {
            return flag?.let { value ->
                values.find { value and it.mask == it.flag }
            } ?: default
        }

        /**
         * Any string not listed here, including a lowercase spelling, decodes to CompactGrid
         * rather than failing.
         */
        fun deserialize(serialized: String): DisplayMode {
            return when (serialized) {
                "COMPACT_GRID" -> CompactGrid
                "COMFORTABLE_GRID" -> ComfortableGrid
                "LIST" -> List
                "COVER_ONLY_GRID" -> CoverOnlyGrid
                "INFORMATION_LIST" -> InformationList
                else -> default
            }
        }
    }

    object CompactGrid : DisplayMode(0x00000000)
    object ComfortableGrid : DisplayMode(0x00000001)
    object List : DisplayMode(0x00000002)
    object CoverOnlyGrid : DisplayMode(0x00000003)
    object InformationList : DisplayMode(0x00000004)

    /**
     * Only the low three bits are compared, so other category bits can share the same Long.
     */
    override val mask: Long = 0x00000007L

    /**
     * The when covers every sealed object, so adding a mode without a case here stops compilation.
     */
    fun serialize(): String {
        return when (this) {
            ComfortableGrid -> "COMFORTABLE_GRID"
            CompactGrid -> "COMPACT_GRID"
            List -> "LIST"
            CoverOnlyGrid -> "COVER_ONLY_GRID"
            InformationList -> "INFORMATION_LIST"
        }
    }

    object Serializer {
        fun serialize(value: DisplayMode): String = value.serialize()
        fun deserialize(serialized: String): DisplayMode = DisplayMode.deserialize(serialized)
    }
}
