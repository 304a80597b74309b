/*
 * Builds a no-argument callback that does nothing when it runs.
 */
package ru.dorletix.presentation.screen.book.chapter.component

@Suppress("FunctionName")
private fun BookBottomPagePayment1(): () -> Unit {
    return {
    }
}
