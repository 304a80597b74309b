/*
 * Holds a segment's value as either a string or an integer, so a when over it must cover both
 * cases.
 */
package ru.dorletix.core.components.segmented

sealed class SegmentedValue {
    data class StringValue(val value: String) : SegmentedValue()
    data class IntValue(val value: Int) : SegmentedValue()
}
