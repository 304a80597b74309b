/*
 * Shows the reader's chapter list in an adaptive sheet. It picks an error screen with a retry
 * action, the list itself, or a loading screen, based on the screen model's state. Each row type
 * depends on whether the chapter is the open one, readable, under subscription and subscribed.
 * Readable and buyable rows hand the chapter to onClickContent. Once the list has items, a
 * launched effect scrolls it to the open chapter.
 */
package ru.dorletix.dorletix.ui.screen.reader.setting

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import kotlinx.coroutines.launch
import ru.dorletix.R
import ru.dorletix.core.components.FastScrollLazyColumn
import ru.dorletix.data.db.book.ChapterEntity
import ru.dorletix.presentation.components.AdaptiveSheet
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.dorletix.ui.screen.book.chapter.ChapterListBuyReaderItem
import ru.dorletix.dorletix.ui.screen.book.chapter.ChapterListInaccessibleItem
import ru.dorletix.dorletix.ui.screen.book.chapter.ChapterListOpenItem
import ru.dorletix.dorletix.ui.screen.book.chapter.ChapterListReadItem
import ru.dorletix.dorletix.ui.screen.reader.ReaderScreenModel

@Composable
fun ContentDialog(
    onDismissRequest: () -> Unit,
    state: ReaderScreenModel.State,
    onClickContent: (ChapterEntity) -> Unit,
    onRetry: () -> Unit,
) {
    // The list state is remembered so that the scroll effect below can move the same list that
    // FastScrollLazyColumn draws.
    val chapterListState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // The id of the chapter now being read; the scroll effect treats 0 as no open chapter.
    val openChapter = state.chapter_id
    // Becomes true once a non-empty list has been built; it is a key of the LaunchedEffect, so the
    // scroll reruns after items exist.
    var loader by remember { mutableStateOf(false) }

    AdaptiveSheet(
        onDismissRequest = onDismissRequest
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(0.99f)
        ) {
            // The order of the branches matters: dataError wins over everything, and
            // commentLoading being false is what lets the list show; otherwise the loading screen
            // appears.
            when {
                state.dataError -> EmptyScreen(
                    message = if (state.errorData != "") state.errorData else "",
                    actions = listOf(
                        EmptyScreenAction(
                            stringResId = R.string.action_retry,
                            icon = Icons.Outlined.Refresh,
                            onClick = onRetry,
                        ),
                    ),
                )

                !state.commentLoading -> {
                    FastScrollLazyColumn(
                        state = chapterListState
                    ) {
                        // With an empty chapter list no rows are emitted and loader stays false,
                        // so the effect never scrolls.
                        if (state.chapter.isNotEmpty()) {
                            items(
                                items = state.chapter,
                                key = { "chapter-${it.id}" },
                            ) { chapter ->
                                val haptic = LocalHapticFeedback.current
                                // The open chapter's row gets no-op click handlers, so tapping it
                                // does nothing.
                                if (chapter.id == openChapter) {
                                    ChapterListOpenItem(chapter = chapter, selected = chapter.selected,
                                        onChapterClick = {}, { })
                                } else {
                                    if (chapter.can_read) {
                                        // A chapter with subscription equal to 1 shows a read row
                                        // only when is_subscribed is true; otherwise it shows a
                                        // buy row. Both rows call onClickContent.
                                        if (chapter.subscription == 1){
                                            if (chapter.is_subscribed){
                                                ChapterListReadItem(chapter = chapter, onChapterClick = {onClickContent(chapter)}, onChapterLongClick = {haptic.performHapticFeedback(
                                                    HapticFeedbackType.LongPress)}, isSelected = false)
                                            } else {
                                                ChapterListBuyReaderItem(chapter = chapter, selected = chapter.selected,
                                                onChapterClick = {onClickContent(chapter)}, { })
                                            }
                                        } else {
                                            ChapterListReadItem(chapter = chapter, onChapterClick = {onClickContent(chapter)}, onChapterLongClick = {haptic.performHapticFeedback(
                                                HapticFeedbackType.LongPress)}, isSelected = false)
                                        }
                                    } else {
                                        // Chapters with can_read false get a row without any click
                                        // handler.
                                        ChapterListInaccessibleItem(chapter = chapter, isSelected = false)
                                    }
                                }
                            }
                            // This is set after the rows are registered, which turns on the scroll
                            // effect's key.
                            loader = true
                        }
                    }
                    // The effect restarts whenever the chapter list instance or loader changes.
                    LaunchedEffect(state.chapter, loader) {
                        if (state.chapter_id != 0 && state.chapter.isNotEmpty()) {
                                scope.launch {
                                    // For example, if the open id sits at position 3, the index is
                                    // 3 and that row scrolls into view; an id missing from the
                                    // list gives -1 and no scroll.
                                    val index = state.chapter.indexOfFirst { it.id == openChapter }
                                    if (index >= 0) {
                                        // scrollToItem jumps straight to the row without
                                        // animating.
                                        chapterListState.scrollToItem(index)
                                    }
                                }
                            }
                        }
                }

                else -> LoadingScreen(Modifier)
            }
        }
    }
}
