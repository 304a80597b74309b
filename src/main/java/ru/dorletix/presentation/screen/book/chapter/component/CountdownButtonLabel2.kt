/*
 * Draws the passed string in 12 sp white text with 1 dp of bottom padding; the output matches
 * CountdownButtonLabel1 exactly.
 */
package ru.dorletix.presentation.screen.book.chapter.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The filter parameter is shown as given, with no formatting, so callers must pass the final text.
 */
internal val CountdownButtonLabel2: @Composable (filter: String) -> Unit =
    { filter ->
        Text(
            text = filter,
            modifier = Modifier.padding(bottom = 1.dp),
            fontSize = 12.sp,
            color = Color.White,
        )
    }
