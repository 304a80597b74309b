package ru.dorletix.dorletix.ui.screen.book.chapter

/**
 * Click handler for the first row; invoking it has no effect.
 */
internal object ListChapterRow1ActionA : () -> Unit {
    override fun invoke() {}
}
