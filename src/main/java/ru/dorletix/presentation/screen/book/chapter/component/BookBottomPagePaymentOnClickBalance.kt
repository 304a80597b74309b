/*
 * Wraps a balance callback in a function object that forwards each invoke call to it.
 */
package ru.dorletix.presentation.screen.book.chapter.component

@Suppress("FunctionName", "unused")
private class BookBottomPagePaymentOnClickBalance(
    private val onClickPaymentBalance: () -> Unit,
): () -> Unit {
    override fun invoke() {
        onClickPaymentBalance()
    }
}
