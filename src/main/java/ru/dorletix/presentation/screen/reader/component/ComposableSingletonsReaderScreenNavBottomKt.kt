package ru.dorletix.presentation.screen.reader.component

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsReaderScreenNavBottomKt {
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text("Назад")
    }

    /**
     * The lambda receives the text to show as its argument, so the animated label follows the
     * target value.
     */
    internal val lambda2: @Composable AnimatedContentScope.(String) -> Unit = { targetCount ->
        Text(text = targetCount, fontSize = 10.sp)
    }

    /**
     * maxLines = 1 keeps the forward label on one row.
     */
    internal val lambda3: @Composable RowScope.() -> Unit = {
        Text("Вперед", maxLines = 1)
    }
}
