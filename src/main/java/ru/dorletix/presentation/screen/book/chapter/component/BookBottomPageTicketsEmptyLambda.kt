/*
 * A single shared no-op callback for any place that needs a () -> Unit.
 */
package ru.dorletix.presentation.screen.book.chapter.component

object BookBottomPageTicketsEmptyLambda : () -> Unit {
    override operator fun invoke() {
        // No action.
    }
}
