package ru.dorletix.dorletix.ui.screen.book.chapter

/**
 * Click handler for the third row; invoking it has no effect.
 */
internal object ListChapterRow3ActionA : () -> Unit {
    override fun invoke() {}
}
