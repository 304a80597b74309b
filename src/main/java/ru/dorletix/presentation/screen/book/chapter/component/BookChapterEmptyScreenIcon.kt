/*
 * Draws the outlined error icon, described by the empty-screen string, and takes a flag that
 * decides whether the icon is shown mirrored.
 */
package ru.dorletix.presentation.screen.book.chapter.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import ru.dorletix.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline

/**
 * graphicsLayer scales around its default centre origin, so a scaleX of -1 flips the drawing in
 * place without moving its bounds, while 1 leaves it unchanged.
 */
internal val BookChapterEmptyScreenIcon: @Composable (isError: Boolean) -> Unit =
    { isError ->
        Icon(
            imageVector = Icons.Outlined.ErrorOutline,
            contentDescription = stringResource(R.string.empty_screen),
            // Mirror the icon horizontally when the flag is set
            modifier = Modifier.graphicsLayer { scaleX = if (isError) -1f else 1f },
        )
    }
