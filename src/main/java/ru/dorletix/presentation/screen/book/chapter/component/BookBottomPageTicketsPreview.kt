/*
 * Shows BookBottomPageTickets with a default Success state; the empty lambda passed as the second
 * argument makes any call to it do nothing.
 */
package ru.dorletix.presentation.screen.book.chapter.component

import androidx.compose.runtime.Composable
import ru.dorletix.dorletix.ui.screen.book.chapter.BookChapterScreenModel

internal val BookBottomPageTicketsPreview: @Composable () -> Unit =
    {
        BookBottomPageTickets(
            BookChapterScreenModel.Success(),
            {},
        )
    }
