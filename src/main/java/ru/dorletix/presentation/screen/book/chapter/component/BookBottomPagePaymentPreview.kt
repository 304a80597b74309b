/*
 * Shows BookBottomPagePayment with a Success state built from its default constructor arguments,
 * so it needs no live screen data.
 */
package ru.dorletix.presentation.screen.book.chapter.component

import androidx.compose.runtime.Composable
import ru.dorletix.dorletix.ui.screen.book.chapter.BookChapterScreenModel

internal val BookBottomPagePaymentPreview: @Composable () -> Unit =
    {
        BookBottomPagePayment(
            BookChapterScreenModel.Success(),
        )
    }
