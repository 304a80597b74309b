/*
 * Builds the bookmarks tab as a TabContent with a title, a badge holding the bookmark count,
 * search turned on, and a content lambda that shows an error, loading or bookmark body. The caller
 * supplies the screen state, the bookmark list, and the click, refresh and preference callbacks.
 * The display mode picks which of four bookmark layouts draws the items, and the grid layouts take
 * their column count from a preference chosen by screen orientation. When the list is empty, a
 * centered empty-state message is drawn after whichever layout was chosen.
 */
package ru.dorletix.presentation.tabs.bookmark

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dorletix.R
import ru.dorletix.core.prefs.PreferenceMutableState
import ru.dorletix.core.util.plus
import ru.dorletix.data.db.bookmark.UserBookmarkEntity
import ru.dorletix.domain.mainscreen.model.DisplayMode
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.TabContent
import ru.dorletix.presentation.tabs.bookmark.component.BookmarkComfortableGrid
import ru.dorletix.presentation.tabs.bookmark.component.BookmarkCompactGrid
import ru.dorletix.presentation.tabs.bookmark.component.BookmarkInfoList
import ru.dorletix.presentation.tabs.bookmark.component.BookmarkList
import ru.dorletix.dorletix.ui.tabs.bookmark.BookmarkScreenModel

@Composable
fun BookmarkTab(
    tabNameId: Int,
    state: BookmarkScreenModel.State,
    bookmarkList: List<UserBookmarkEntity>,
    onClick: (UserBookmarkEntity) -> Unit,
    onLongClick: (UserBookmarkEntity) -> Unit,
    onContinueReading: (UserBookmarkEntity) -> Unit,
    onRefresh: () -> Unit,
    getDisplayMode: @Composable () -> DisplayMode,
    getColumnsForOrientation: (Boolean) -> PreferenceMutableState<Int>,
): TabContent {
    // getDisplayMode is itself composable and is read during composition, so a change of mode
    // recomposes the tab and picks a different layout below.
    val displayMode = getDisplayMode()
    // The list mode has no column setting, so it gets a fixed placeholder state
    val columns by if (displayMode != DisplayMode.List) {
        val isLandscape = LocalConfiguration.current.orientation ==
            Configuration.ORIENTATION_LANDSCAPE
        // Keying remember on isLandscape makes rotation fetch the preference state for the new
        // orientation; without the key the first orientation's state would stay in use. The by
        // delegate reads the state's current value, so a changed column preference also updates
        // the grids.
        remember(isLandscape) { getColumnsForOrientation(isLandscape) }
    } else {
        remember { mutableIntStateOf(0) }
    }

    return TabContent(
        titleRes = tabNameId,
        badgeNumber = bookmarkList.size,
        searchEnabled = true,
        actions = listOf(),
        content = { contentPadding ->
            when {
                // Error is checked before loading, so when both flags are set the error screen
                // wins. onRefresh is reached only through this retry action.
                state.isError -> EmptyScreen(
                    state.isErrorText.ifEmpty { "" },
                    actions = listOf(
                        EmptyScreenAction(
                            stringResId = R.string.action_retry,
                            icon = Icons.Outlined.Refresh,
                            onClick = onRefresh,
                        ),
                    ),
                )

                // Only this branch applies contentPadding through a modifier; the layouts below
                // receive it as a parameter instead.
                state.isLoading -> LoadingScreen(Modifier.padding(contentPadding))
                else -> {
                    when (displayMode) {
                        DisplayMode.List -> BookmarkList(
                            items = bookmarkList,
                            contentPadding = contentPadding,
                            onClick = { onClick(it) },
                            onLongClick = { onLongClick(it) },
                        )

                        // CoverOnlyGrid has no layout of its own and renders exactly like the
                        // compact grid, with the same column count.
                        DisplayMode.CompactGrid, DisplayMode.CoverOnlyGrid ->
                            BookmarkCompactGrid(
                                items = bookmarkList,
                                contentPadding = contentPadding,
                                columns = columns,
                                onClick = { onClick(it) },
                                onLongClick = { onLongClick(it) },
                            )

                        DisplayMode.ComfortableGrid -> BookmarkComfortableGrid(
                            items = bookmarkList,
                            contentPadding = contentPadding,
                            columns = columns,
                            onClick = { onClick(it) },
                            onLongClick = { onLongClick(it) },
                        )

                        // This is the only layout that gets onContinueReading, so that callback
                        // has no effect in the other modes.
                        DisplayMode.InformationList -> BookmarkInfoList(
                            contentPadding = contentPadding,
                            items = bookmarkList,
                            onClick = { onClick(it) },
                            onLongClick = { onLongClick(it) },
                            onClickContinueReading = onContinueReading,
                        )

                        else -> {}
                    }

                    // This sits after the layout rather than in place of it, so for an empty list
                    // the chosen layout still composes with no items and the message is drawn
                    // together with it.
                    if (bookmarkList.isEmpty()) {
                        LibraryPagerEmptyScreen(
                            contentPadding = contentPadding,
                        )
                    }
                }
            }
        },
    )
}

@Composable
private fun LibraryPagerEmptyScreen(
    contentPadding: PaddingValues,
) {
    Column(
        modifier = Modifier
            .padding(contentPadding + PaddingValues(8.dp))
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        EmptyScreen(
            message = stringResource(R.string.information_no_manga_category),
            modifier = Modifier.weight(1f),
        )
    }
}
