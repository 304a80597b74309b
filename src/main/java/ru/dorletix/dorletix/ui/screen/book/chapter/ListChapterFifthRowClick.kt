/*
 * No-argument click object for the fifth row; invoke does nothing.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

internal object ListChapterFifthRowClick : () -> Unit {
    override fun invoke() {}
}
