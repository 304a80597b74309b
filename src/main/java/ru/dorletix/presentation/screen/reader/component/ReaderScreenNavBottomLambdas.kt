/*
 * Groups the text lambdas for the reader's bottom navigation: two fixed button labels for RowScope
 * slots and a label for the likes counter.
 */
package ru.dorletix.presentation.screen.reader.component

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object ReaderScreenNavBottomLambdas {
    internal val prevChapterText: @Composable RowScope.() -> Unit = {
        Text("Назад")
    }

    /**
     * The count arrives already formatted as a String and is drawn at 10sp; the signature fits
     * AnimatedContent's content slot, which calls it for each target string.
     */
    internal val likesCountText: @Composable AnimatedContentScope.(String) -> Unit = { targetCount ->
        Text(text = targetCount, fontSize = 10.sp)
    }

    /**
     * maxLines = 1 keeps this label on one line in a narrow button, while the previous-chapter
     * label has no such limit.
     */
    internal val nextChapterText: @Composable RowScope.() -> Unit = {
        Text("Вперед", maxLines = 1)
    }
}
