/*
 * Builds the bookmarks screen as a navigation tab. It collects a screen model's state and a paged
 * history flow, splits the bookmark list by its type code into sub-tabs placed after a history
 * tab, and hands them all to a shared tabbed scaffold. Clicks push the book or reader screen onto
 * the navigator, while long-presses store a sheet value in the model. That one sheet field decides
 * which dialog is drawn, so only one shows at a time, and dialogs move from edit to change or
 * delete by replacing it. Back clears an active search, and the lists reload through the model's
 * init when the screen starts.
 */
package ru.dorletix.dorletix.ui.tabs.bookmark

import androidx.activity.compose.BackHandler
import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.collectAsLazyPagingItems
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.tab.LocalTabNavigator
import cafe.adriel.voyager.navigator.tab.TabOptions
import ru.dorletix.R
import ru.dorletix.data.db.bookmark.UserBookmarkEntity
import ru.dorletix.data.db.list.LastReaderEntity
import ru.dorletix.presentation.components.TabbedScreen
import ru.dorletix.presentation.components.bottomsheet.MainListBottomSheet
import ru.dorletix.presentation.tabs.bookmark.BookmarkTab
import ru.dorletix.presentation.tabs.bookmark.component.dialog.BookmarkDeleteDialog
import ru.dorletix.presentation.tabs.bookmark.component.dialog.ChangeBookmarkDialog
import ru.dorletix.presentation.tabs.bookmark.component.dialog.EditBookmarkDialog
import ru.dorletix.presentation.tabs.bookmark.lastreader.LastReaderTab
import ru.dorletix.dorletix.presentation.util.Tab
import ru.dorletix.dorletix.ui.main.HomeScreen
import ru.dorletix.dorletix.ui.screen.book.BookScreen
import ru.dorletix.dorletix.ui.screen.reader.ReaderScreen

/**
 * Holds no fields of its own; everything that changes comes from the screen model or from state
 * remembered inside Content.
 */
object BookmarkTab : Tab {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // rememberScreenModel keeps one model per screen across recompositions, so the lambda that
        // builds it runs only when none is stored yet.
        val model = rememberScreenModel { BookmarkScreenModel() }
        val bookmarkState = model.state.collectAsState()
        // Copied into a local val so the when below can smart-cast it to each sheet type and read
        // that type's fields.
        val bottomSheet = bookmarkState.value.mainListBottomSheet
        // lastUpdateFlow holds a paging flow as state. Whenever the model emits a new one, the
        // lazy items are collected from the new flow, and refreshLastBook refreshes whichever flow
        // is current.
        val pagingItems = model.lastUpdateFlow.collectAsState().value.collectAsLazyPagingItems()
        val openBook: (Int) -> Unit = {
            navigator.push(BookScreen(bookId = it))
        }
        val openBottomSheet: (UserBookmarkEntity) -> Unit = {
            model.setListBottomSheet(MainListBottomSheet.EditBookmarkSheet(it))
        }
        val openReader: (Int, Int) -> Unit = { bookId: Int, chapterId: Int ->
            navigator.push(ReaderScreen(bookId = bookId, chapter = chapterId))
        }
        // Full reload through the model. Pull-to-refresh in the bookmark sub-tabs, the toolbar
        // refresh and the start effect below all use it, but the history tab does not.
        val onRefresh = {
            model.init()
        }
        // Only the history tab uses this; it asks the paged data to load again without calling
        // init.
        val refreshLastBook = {
            pagingItems.refresh()
        }
        // The all tab gets the unfiltered list, and the five tabs after it differ only in label
        // and in the type code they keep. For example, a bookmark with type 2 shows here and in
        // the plan tab and in no other of these lists. getDisplayMode is a lambda, so the tab
        // reads model.displayMode when it asks, not the value at this composition.
        val allTabContent = BookmarkTab(
            tabNameId = R.string.pref_label_all,
            state = bookmarkState.value,
            bookmarkList = bookmarkState.value.bookmark,
            onClick = { item ->
                openBook(item.book.id)
            },
            onLongClick = openBottomSheet,
            onContinueReading = { item ->
                openReader(item.book.id, item.last_readed)
            },
            onRefresh = onRefresh,
            getDisplayMode = {
                model.displayMode
            },
            getColumnsForOrientation = {
                model.getColumnsPreferenceForCurrentOrientation(it)
            }
        )
        // Keeps type 0 under the reader label; like the filters below, it runs again on every
        // recomposition of Content.
        val readingTabContent = BookmarkTab(
            tabNameId = R.string.bookmark_tab_reader,
            state = bookmarkState.value,
            bookmarkList = bookmarkState.value.bookmark.filter { it.type == 0 },
            onClick = { item ->
                openBook(item.book.id)
            },
            onLongClick = openBottomSheet,
            onContinueReading = { item ->
                openReader(item.book.id, item.last_readed)
            },
            onRefresh = onRefresh,
            getDisplayMode = {
                model.displayMode
            },
            getColumnsForOrientation = {
                model.getColumnsPreferenceForCurrentOrientation(it)
            }
        )
        val favoriteTabContent = BookmarkTab(
            tabNameId = R.string.bookmark_tab_favorites,
            state = bookmarkState.value,
            bookmarkList = bookmarkState.value.bookmark.filter { it.type == 1 },
            onClick = { item ->
                openBook(item.book.id)
            },
            onLongClick = openBottomSheet,
            onContinueReading = { item ->
                openReader(item.book.id, item.last_readed)
            },
            onRefresh = onRefresh,
            getDisplayMode = {
                model.displayMode
            },
            getColumnsForOrientation = {
                model.getColumnsPreferenceForCurrentOrientation(it)
            }
        )
        val planTabContent = BookmarkTab(
            tabNameId = R.string.bookmark_tab_plan,
            state = bookmarkState.value,
            bookmarkList = bookmarkState.value.bookmark.filter { it.type == 2 },
            onClick = { item ->
                openBook(item.book.id)
            },
            onLongClick = openBottomSheet,
            onContinueReading = { item ->
                openReader(item.book.id, item.last_readed)
            },
            onRefresh = onRefresh,
            getDisplayMode = {
                model.displayMode
            },
            getColumnsForOrientation = {
                model.getColumnsPreferenceForCurrentOrientation(it)
            }
        )
        // Type 3 goes under the threw label and type 4, next, under the read label.
        val threwTabContent = BookmarkTab(
            tabNameId = R.string.bookmark_tab_threw,
            state = bookmarkState.value,
            bookmarkList = bookmarkState.value.bookmark.filter { it.type == 3 },
            onClick = { item ->
                openBook(item.book.id)
            },
            onLongClick = openBottomSheet,
            onContinueReading = { item ->
                openReader(item.book.id, item.last_readed)
            },
            onRefresh = onRefresh,
            getDisplayMode = {
                model.displayMode
            },
            getColumnsForOrientation = {
                model.getColumnsPreferenceForCurrentOrientation(it)
            }
        )
        val completedTabContent = BookmarkTab(
            tabNameId = R.string.bookmark_tab_read,
            state = bookmarkState.value,
            bookmarkList = bookmarkState.value.bookmark.filter { it.type == 4 },
            onClick = { item ->
                openBook(item.book.id)
            },
            onLongClick = openBottomSheet,
            onContinueReading = { item ->
                openReader(item.book.id, item.last_readed)
            },
            onRefresh = onRefresh,
            getDisplayMode = {
                model.displayMode
            },
            getColumnsForOrientation = {
                model.getColumnsPreferenceForCurrentOrientation(it)
            }
        )
        // List order fixes the page indices: history is page 0, all is page 1, reading 2,
        // favorites 3, plan 4, threw 5 and completed 6.
        val tabs = listOf(
            LastReaderTab(
                id = R.string.bookmark_tab_history,
                lastUpdateList = pagingItems ,
                state = bookmarkState.value,
                onRefresh = refreshLastBook,
                onClick = { itemLast: LastReaderEntity ->
                    openBook(itemLast.book_id)
                },
                onLongClick = { itemLast: LastReaderEntity ->

                },
                onClickContinueReading = { itemLast: LastReaderEntity ->
                    openReader(itemLast.book_id, itemLast.chapter_id)
                },
            ),
            allTabContent,
            readingTabContent,
            favoriteTabContent,
            planTabContent,
            threwTabContent,
            completedTabContent
        )
        // initialPage 1 opens on the all tab rather than history. Typing goes straight to
        // model.search, and isSyncing mirrors the model's refreshing flag.
        TabbedScreen(
            titleRes = R.string.bookmark,
            tabs = tabs,
            searchQuery = bookmarkState.value.searchQuery,
            onChangeSearchQuery = model::search,
            initialPage = 1,
            onClickRefresh = onRefresh,
            snackbarHostState = model.snackbarHostState,
            isSyncing = bookmarkState.value.isRefreshing
        )

        // Remembered outside the when, so a value set through onClickWatch stays after the edit
        // dialog closes and applies the next time it opens, until this composition is left.
        var enabled by remember { mutableStateOf(true) }
        // A null or any other sheet value draws nothing.
        when (bottomSheet) {
            is MainListBottomSheet.EditBookmarkSheet -> {
                // Reached from a long-press. Its buttons do not act themselves; they swap the
                // model's sheet for the change or delete dialog and carry the book id along.
                EditBookmarkDialog(
                    onDismissRequest = {
                        model.setListBottomSheet(null)
                    },
                    enable = enabled,
                    t_title = bottomSheet.userBookmarkEntity.book.t_title,
                    n_chapters = bottomSheet.userBookmarkEntity.book.n_chapters.toString(),
                    likes = bottomSheet.userBookmarkEntity.book.likes.toString(),
                    book_id = bottomSheet.userBookmarkEntity.book.id,
                    // Every book of these lists has a bookmark, so the sheet names its list.
                    bookmark = 1,
                    type = bottomSheet.userBookmarkEntity.type,
                    onClickContent = { idBook, tupe ->
                        model.setListBottomSheet(
                            MainListBottomSheet.ChangeBookmarkDialog(
                                idBook = idBook,
                                tupe = tupe
                            )
                        )
                    },
                    onClickWatch = {
                        enabled = it
                    },
                    onClickDelete = { idBook: Int ->
                        model.setListBottomSheet(
                            MainListBottomSheet.BookmarkDeleteSheet(
                                idBook = idBook
                            )
                        )
                    },
                )
            }

            is MainListBottomSheet.ChangeBookmarkDialog -> {
                // Opens with the type picked in the edit dialog preselected, and passes the
                // confirmed type with the book id to changeBookmark.
                ChangeBookmarkDialog(
                    initialSelection = bottomSheet.tupe,
                    onDismissRequest = {
                        model.setListBottomSheet(null)
                    },
                    onConfirm = { tupe ->
                        model.changeBookmark(tupe, bottomSheet.idBook)
                    }
                )
            }

            is MainListBottomSheet.BookmarkDeleteSheet -> {
                // Confirming deletes the bookmark for the carried book id; dismissing only clears
                // the sheet.
                BookmarkDeleteDialog(
                    onDismissRequest = {
                        model.setListBottomSheet(null)
                    },
                    onOkRequest = {
                        model.deleteBookmark(bottomSheet.idBook)
                    }
                )
            }

            else -> Unit
        }

        // Catches back only while a search query is set, so with no query back goes to the normal
        // navigation handling.
        BackHandler(enabled = bookmarkState.value.searchQuery != null) {
            // Checks the query again when back is pressed, then clears it by searching with null,
            // which also turns this handler off.
            if (bookmarkState.value.searchQuery != null) model.search(null)
        }

        // Runs onRefresh when the effect starts, so the lists load on entering without the refresh
        // button being pressed.
        LifecycleEffect(onStarted = { onRefresh() })
    }

    @OptIn(ExperimentalAnimationGraphicsApi::class)
    override val options: TabOptions
        @Composable get() {
        // True when the tab navigator's current tab has this tab's key; this flag drives the icon
        // animation.
        val selected = LocalTabNavigator.current.current.key == key
        val modifiedIcon = AnimatedImageVector.animatedVectorResource(R.drawable.anim_library_enter)
        // The painter draws the animation's end frame when selected and animates between frames as
        // selection changes. Index 3 is this tab's position in the tab options.
        return TabOptions(
            index = 3.toUShort(),
            title = stringResource(R.string.bookmark),
            icon = rememberAnimatedVectorPainter(modifiedIcon, selected)
        )
    }

    /**
     * Reselecting the tab while it is current leaves this screen's state alone and only calls
     * HomeScreen.reopen with Unit.
     */
    override suspend fun onReselect(navigator: Navigator) {
        HomeScreen.reopen(Unit)
    }
}
