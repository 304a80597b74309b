/*
 * Binds one item to a click callback, so invoking it calls onClick(item).
 */
package ru.dorletix.presentation.screen.book.components

class TagsListClick(private val onClick: (Any?) -> Unit, private val item: Any?) : () -> Unit {
    override fun invoke() = onClick(item)
}
