/*
 * Content-type function that ignores its item and always returns null.
 */
package ru.dorletix.presentation.screen.book.components

object TagsListNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
