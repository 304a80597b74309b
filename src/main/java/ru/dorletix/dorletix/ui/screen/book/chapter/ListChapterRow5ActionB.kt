package ru.dorletix.dorletix.ui.screen.book.chapter

/**
 * Long-click handler for the fifth row; does nothing when called.
 */
internal object ListChapterRow5ActionB : () -> Unit {
    override fun invoke() {}
}
