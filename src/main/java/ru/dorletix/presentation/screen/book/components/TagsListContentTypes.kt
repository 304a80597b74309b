/*
 * Adapts a per-item contentType function to an index lookup over items.
 */
package ru.dorletix.presentation.screen.book.components

class TagsListContentTypes(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
