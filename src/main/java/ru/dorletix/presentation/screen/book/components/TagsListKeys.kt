/*
 * Adapts a per-item key function to an index lookup over items.
 */
package ru.dorletix.presentation.screen.book.components

class TagsListKeys(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
