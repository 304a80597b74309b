/*
 * Third row's long-click object; invoke returns without any effect.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

internal object ListChapterThirdRowLongClick : () -> Unit {
    override fun invoke() {}
}
