package ru.dorletix.presentation.screen.reader

import androidx.compose.runtime.Composable
import ru.dorletix.dorletix.ui.screen.reader.ReaderScreenModel

/**
 * The reader's menu panel: contents, theme and settings, and the chapter navigation once a
 * chapter is open (its body is [MenuNavContent]).
 */
@Composable
fun ReaderMenuContent(
    state: ReaderScreenModel.State,
    onClickSettings: () -> Unit,
    onClickContent: () -> Unit,
    onClickLike: () -> Unit,
    onPrewChapter: (Int) -> Unit,
) {
    // Arguments are passed by position, so their order must match MenuNavContent's parameters:
    // content, settings, state, previous chapter, like.
    MenuNavContent(onClickContent, onClickSettings, state, onPrewChapter, onClickLike).invoke()
}
