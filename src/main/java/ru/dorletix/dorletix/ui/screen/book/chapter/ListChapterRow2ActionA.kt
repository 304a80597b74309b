package ru.dorletix.dorletix.ui.screen.book.chapter

/**
 * Click handler for the second row; invoking it has no effect.
 */
internal object ListChapterRow2ActionA : () -> Unit {
    override fun invoke() {}
}
