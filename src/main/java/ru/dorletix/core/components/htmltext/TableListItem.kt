/*
 * Wraps an ordered list of parsed HTML fragments in a data class compared by value.
 */
package ru.dorletix.core.components.htmltext

data class TableListItem(
    val list: List<ClearText>
)
