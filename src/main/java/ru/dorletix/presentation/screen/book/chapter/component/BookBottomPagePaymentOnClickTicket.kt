/*
 * Wraps a ticket callback in a function object that forwards each invoke call to it.
 */
package ru.dorletix.presentation.screen.book.chapter.component

@Suppress("FunctionName", "unused")
private class BookBottomPagePaymentOnClickTicket(
    private val onClickPaymentTicket: () -> Unit,
): () -> Unit {
    override fun invoke() {
        onClickPaymentTicket()
    }
}
