/*
 * Shows the fixed Russian chapter-selection title in a start-aligned, vertically centred row, kept
 * to a single line.
 */
package ru.dorletix.presentation.screen.book.chapter.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

internal val BookChapterTopAppBarTitle: @Composable () -> Unit =
    {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text all leftover row width, so with maxLines 1 a long title
            // ends in an ellipsis instead of growing past the row.
            Text(
                text = "Выбор главы",
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
