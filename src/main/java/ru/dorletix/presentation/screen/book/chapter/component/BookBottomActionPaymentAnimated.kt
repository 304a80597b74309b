/*
 * Returns a composable lambda, run with an AnimatedVisibilityScope receiver, that draws a rounded,
 * elevated Surface 10dp above the bottom edge and puts the ticket page inside it. The ticket page
 * sees the shared openTicket flag only through a close callback that sets it to false. It also
 * gets the balance and ticket-payment callbacks.
 */
package ru.dorletix.presentation.screen.book.chapter.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.dorletix.dorletix.ui.screen.book.chapter.BookChapterScreenModel

@Suppress("FunctionName")
fun BookBottomActionPaymentAnimated(
    modifier: Modifier,
    state: BookChapterScreenModel.Success,
    onClickPaymentBalance: () -> Unit,
    onClickPayTicket: (Int) -> Unit,
    openTicket: MutableState<Boolean>,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Surface(
        modifier = modifier
            .padding(bottom = 10.dp),
        shape = MaterialTheme.shapes.medium,
        tonalElevation = 1.dp,
        shadowElevation = 30.dp
    ) {
        // The close lambda is remembered without keys, so it keeps the openTicket passed at first
        // composition. The balance wrapper is rebuilt only when onClickPaymentBalance changes.
        BookBottomPageTickets(
            state,
            // Hides the ticket page
            remember { { openTicket.value = false } },
            remember(onClickPaymentBalance) { { onClickPaymentBalance() } },
            onClickPayTicket
        )
    }
}
