/*
 * Returns a composable lambda that draws the payment page. It passes the three payment callbacks
 * straight through and adds a fourth that flips the shared openTicket flag.
 */
package ru.dorletix.presentation.screen.book.chapter.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import ru.dorletix.dorletix.ui.screen.book.chapter.BookChapterScreenModel

@Suppress("FunctionName")
fun BookBottomActionPaymentPage(
    state: BookChapterScreenModel.Success,
    onClickPayment: () -> Unit,
    onClickPaymentTicket: () -> Unit,
    onClickPaymentBalance: () -> Unit,
    openTicket: MutableState<Boolean>,
): @Composable () -> Unit = {
    BookBottomPagePayment(
        state,
        onClickPayment,
        onClickPaymentTicket,
        onClickPaymentBalance,
        // Toggles the ticket page
        remember { { openTicket.value = !openTicket.value } }
    )
}
