/*
 * Builds a composable lambda for an AnimatedVisibility scope. It reads state.readerEntity and,
 * only when that is non-null, passes it with both callbacks to ReaderScreenNavBottom.
 */
package ru.dorletix.presentation.screen.reader

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import ru.dorletix.presentation.screen.reader.component.ReaderScreenNavBottom
import ru.dorletix.dorletix.ui.screen.reader.ReaderScreenModel

// Bottom navigation shown inside the menu once a chapter is loaded.
internal fun MenuNavAnimatedContent(
    state: ReaderScreenModel.State,
    onPrewChapter: (Int) -> Unit,
    onClickLike: () -> Unit,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val readerEntity = state.readerEntity
    if (readerEntity != null) {
        // The local copy lets the null check smart-cast, and a null entity leaves the scope empty.
        ReaderScreenNavBottom(
            readerEntity,
            onPrewChapter,
            onClickLike,
        )
    }
}
