/*
 * Builds an Int-taking callback that ignores its argument and does nothing.
 */
package ru.dorletix.presentation.screen.book.chapter.component

@Suppress("FunctionName")
private fun BookBottomActionPayment3(): (Int) -> Unit {
    return {
    }
}
