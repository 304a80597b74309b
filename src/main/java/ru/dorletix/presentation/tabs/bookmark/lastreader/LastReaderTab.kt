/*
 * Builds the "last read" bookmark tab as a TabContent whose content shows a paged list of
 * LastReaderEntity rows, or a full-screen error or loading view instead. Screen-model flags for
 * the last-book request are checked first. Paging load states come next, and only when neither
 * blocks does the list render. Each row is drawn by LatsReaderItem. All clicks go back to the
 * caller's callbacks with the tapped entity.
 */
package ru.dorletix.presentation.tabs.bookmark.lastreader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.History
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.ArrowUpward
import ru.dorletix.R
import ru.dorletix.core.components.FastScrollLazyColumn
import ru.dorletix.core.util.plus
import ru.dorletix.core.util.topSmallPaddingValues
import ru.dorletix.data.db.list.LastReaderEntity
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.TabContent
import ru.dorletix.presentation.components.bookitem.BookInfoItem
import ru.dorletix.presentation.tabs.bookmark.component.ContinueReadingTextButton
import ru.dorletix.presentation.tabs.catalog.components.LoadingItem
import ru.dorletix.dorletix.ui.tabs.bookmark.BookmarkScreenModel
import ru.dorletix.dorletix.util.lang.formatDateLastReader

/**
 * The id is passed straight through as the tab's title resource. onRefresh is wired only to the
 * retry buttons of the two error screens.
 */
@Composable
fun LastReaderTab(
    id: Int,
    lastUpdateList: LazyPagingItems<LastReaderEntity>,
    state: BookmarkScreenModel.State,
    onRefresh: () -> Unit,
    onClick: (LastReaderEntity) -> Unit,
    onLongClick: (LastReaderEntity) -> Unit,
    onClickContinueReading: (LastReaderEntity) -> Unit,
): TabContent {
    val context = LocalContext.current
    // Turns a paging error into display text. A message containing "HTTP error", such as "HTTP
    // error 404", becomes "HTTP error 404: " followed by the localized error_no_match string.
    // Other non-empty messages are shown as is, and a null or empty message yields empty text.
    val getErrorMessage = { state: LoadState.Error ->
        val error = state.error
        if (!error.message.isNullOrEmpty()) {
            if ((error.message ?: "").contains("HTTP error")) {
                error.message + ": " + context.getString(R.string.error_no_match)
            } else {
                error.message ?: ""
            }
        } else {
            ""
        }
    }
    // A refresh error takes priority over an append error, so a failed reload is reported even if
    // appending also failed.
    val errorState = lastUpdateList.loadState.refresh as? LoadState.Error
        ?: lastUpdateList.loadState.append as? LoadState.Error
    return TabContent(
        titleRes = id,
        content = { contentPadding ->
            when {
                // The screen-model error flag is checked before any paging state, so it hides the
                // list even when items are already loaded.
                state.isErrorLastBook -> {
                    val message = if (state.isErrorText != "") state.isErrorText else ""
                    EmptyScreen(
                        message = message,
                        actions = listOf(EmptyScreenAction(stringResId = R.string.action_retry, icon = Icons.Outlined.Refresh, onClick = { onRefresh() })),
                    )
                    // Returning from the content lambda here stops the list and the other branches
                    // below from also being composed.
                    return@TabContent
                }
                state.isLoadingLastBook -> {
                    // Unlike the initial paging load further down, this loading view is padded by
                    // the tab's content padding.
                    LoadingScreen(Modifier.padding(contentPadding))
                    return@TabContent
                }
                // The paging error screen appears only when no items are loaded. If an append
                // fails after some pages arrived, the existing list stays visible.
                lastUpdateList.itemCount <= 0 && errorState != null -> {
                    EmptyScreen(
                        message = getErrorMessage(errorState),
                        actions = listOf(EmptyScreenAction(stringResId = R.string.action_retry, icon = Icons.Outlined.Refresh, onClick = { onRefresh() })),
                    )
                    return@TabContent
                }
            }

            when {
                // Covers the first load, before any page has arrived, so an empty list is not
                // shown while data is on its way.
                lastUpdateList.itemCount == 0 && lastUpdateList.loadState.refresh is LoadState.Loading -> {
                    LoadingScreen()
                    return@TabContent
                }
            }

            FastScrollLazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = contentPadding + topSmallPaddingValues,
            ) {
                when {
                    // A prepend in progress adds a loading row above the first item.
                    lastUpdateList.loadState.prepend is LoadState.Loading -> {
                        item { LoadingItem() }
                    }
                }

                // Each entity is keyed through the paging library's itemKey helper, so rows are
                // tracked by that key rather than by position.
                items(
                    count = lastUpdateList.itemCount,
                    key = lastUpdateList.itemKey(),
                ) { index ->
                    val lastReaderEntity = lastUpdateList[index] ?: return@items
                    LatsReaderItem(
                        lastReaderEntity = lastReaderEntity,
                        onClick = onClick,
                        onLongClick = onLongClick,
                        onClickContinueReading = onClickContinueReading,
                    )
                    // Adds an 8dp gap below every row, the last one included.
                    Spacer(modifier = Modifier.padding(bottom = 8.dp))
                }

                when {
                    // The footer loading row shows during append and also during a refresh that
                    // runs while items are already listed.
                    lastUpdateList.loadState.refresh is LoadState.Loading || lastUpdateList.loadState.append is LoadState.Loading -> {
                        item { LoadingItem() }
                    }
                }
            }
        },
    )
}

/**
 * Maps one LastReaderEntity onto BookInfoItem: title, cover, bookmark fields and full cover
 * opacity. Every callback is wrapped so it receives this entity.
 */
@Composable
fun LatsReaderItem(
    lastReaderEntity: LastReaderEntity,
    onClick: (LastReaderEntity) -> Unit,
    onLongClick: (LastReaderEntity) -> Unit,
    onClickContinueReading: (LastReaderEntity) -> Unit,
) {
    BookInfoItem(
        name = lastReaderEntity.book_title,
        img = lastReaderEntity.img,
        bookmark_type = lastReaderEntity.bookmark_type,
        bookmark = lastReaderEntity.bookmark,
        coverAlpha = 1f,
        onLongClick = { onLongClick(lastReaderEntity) },
        onClick = { onClick(lastReaderEntity) },
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                // The first line pairs an upward-arrow icon with the chapter title, wrapping to at
                // most two lines and ending in an ellipsis.
                Row(
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Icon(
                        modifier = Modifier
                            .size(24.dp)
                            .padding(end = 8.dp),
                        imageVector = Icons.Outlined.ArrowUpward,
                        tint = MaterialTheme.colorScheme.primary,
                        contentDescription = stringResource(R.string.abc_action_bar_up_description),
                    )
                    Text(
                        text = lastReaderEntity.chapter_title,
                        color = MaterialTheme.colorScheme.onBackground,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(top = 4.dp),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The second line pairs a history icon with date_read, formatted by
                // formatDateLastReader.
                Row(
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Icon(
                        modifier = Modifier
                            .size(24.dp)
                            .padding(end = 8.dp),
                        imageVector = Icons.Outlined.History,
                        tint = MaterialTheme.colorScheme.primary,
                        contentDescription = stringResource(R.string.abc_action_bar_up_description),
                    )
                    Text(
                        text = formatDateLastReader(lastReaderEntity.date_read),
                        color = MaterialTheme.colorScheme.onBackground,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(top = 4.dp),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        },
        onClickContinueReading = { iconModifier ->
            ContinueReadingTextButton(
                onClickContinueReading = { onClickContinueReading(lastReaderEntity) },
                modifier = iconModifier,
            )
        },
    )
}
