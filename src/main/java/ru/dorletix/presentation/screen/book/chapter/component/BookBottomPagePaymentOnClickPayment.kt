/*
 * Wraps a payment callback as a function object, forwarding every invoke.
 */
package ru.dorletix.presentation.screen.book.chapter.component

@Suppress("FunctionName", "unused")
private class BookBottomPagePaymentOnClickPayment(
    private val onClickPayment: () -> Unit,
): () -> Unit {
    override fun invoke() {
        onClickPayment()
    }
}
