/*
 * Shows a user's paged book list and runs the bookmark dialogs opened from it. The screen model
 * supplies the state, a flow of paging data and a snackbar host. Tapping an item pushes the book
 * screen, and a long press puts an EditBookmarkSheet into the state's dialog. The when block
 * renders whichever dialog the state holds, and each dialog either swaps it for another through
 * setDialog or clears it with null. Bookmark changes and deletions go through a second screen
 * model that shares the same snackbar host.
 */
package ru.dorletix.dorletix.ui.tabs.user.userBook

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import androidx.paging.compose.collectAsLazyPagingItems
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.presentation.tabs.bookmark.component.dialog.BookmarkDeleteDialog
import ru.dorletix.presentation.tabs.bookmark.component.dialog.ChangeBookmarkDialog
import ru.dorletix.presentation.tabs.bookmark.component.dialog.EditBookmarkDialog
import ru.dorletix.presentation.tabs.user.book.UserBookContent
import ru.dorletix.dorletix.ui.screen.book.BookScreen
import ru.dorletix.dorletix.ui.tabs.bookmark.DefaultBookmarkScreenModel

/**
 * user_id defaults to 0 and is handed to the screen model only when that model is first created.
 */
class UserBookScreen(val user_id: Int = 0) : Screen {
    /**
     * uniqueScreenKey gives every instance its own key, so each pushed UserBookScreen remembers
     * separate screen models.
     */
    override val key: ScreenKey = uniqueScreenKey
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // rememberScreenModel builds the model once per screen key and reuses it across
        // recompositions.
        val userBookScreenModel = rememberScreenModel {
            BookUserScreenModel(user_id)
        }
        val state by userBookScreenModel.state.collectAsState()

        // The state flow's current value is itself a paging flow, and it is turned into lazy
        // paging items for the content.
        val pagingItems = userBookScreenModel.stateFlow.collectAsState().value.collectAsLazyPagingItems()
        val onClickLong = { baseItemList: BaseItemList ->
            userBookScreenModel.setDialog(BookUserScreenModel.Dialog.EditBookmarkSheet(baseItemList))
        }
        // Back is always intercepted here and simply pops this screen.
        BackHandler(true) { navigator.pop() }

        UserBookContent(
            displayMode = userBookScreenModel.displayMode,
            state = state,
            snackbarHostState = userBookScreenModel.snackbarHostState,
            catalogList = pagingItems,
            getColumnsForOrientation = userBookScreenModel::getColumnsPreferenceForCurrentOrientation,
            onRefresh = { pagingItems.refresh() },
            onClickBack = { navigator.pop() },
            onClick = { navigator.push(BookScreen(it.id)) },
            onClickLong = { onClickLong(it) }
        )
        // This flag lives in composition, not in the model. The edit dialog's onClickWatch toggles
        // it, and it is fed back to that dialog as its enable value.
        var enable by remember { mutableStateOf(true) }
        // Setting the dialog to null reaches the empty else branch, so no dialog is drawn.
        val onDismissRequest = {
            userBookScreenModel.setDialog(null)
        }
        // Passing the same snackbarHostState makes bookmark messages appear in this screen's
        // snackbar.
        val defaultBookmarkScreenModel = rememberScreenModel { DefaultBookmarkScreenModel(snackbarHostState = userBookScreenModel.snackbarHostState) }
        when (val dialog = state.dialog) {
            is BookUserScreenModel.Dialog.EditBookmarkSheet -> {
                dialog.baseItemList.let {
                    // onClickContent replaces this sheet with a ChangeBookmarkDialog, and
                    // onClickDelete replaces it with a BookmarkDeleteSheet built from the same
                    // list item.
                    EditBookmarkDialog(
                        onDismissRequest = onDismissRequest,
                        enable = enable,
                        t_title = it.tTitle,
                        n_chapters = it.chaptersCount.toString(),
                        likes = it.likes.toString(),
                        book_id = it.id,
                        type = it.bookmarkType,
                        bookmark = it.bookmark,
                        onClickContent = { id, type ->
                            userBookScreenModel.setDialog(
                                BookUserScreenModel.Dialog.ChangeBookmarkDialog(id, type)
                            )
                        },
                        onClickWatch = { bool -> enable = bool },
                        onClickDelete = { userBookScreenModel.setDialog(BookUserScreenModel.Dialog.BookmarkDeleteSheet(it)) }
                    )
                }
            }

            is BookUserScreenModel.Dialog.ChangeBookmarkDialog -> {
                dialog.let {
                    // The chosen type is applied to the book id stored in the dialog state.
                    ChangeBookmarkDialog(
                        initialSelection = dialog.tupe,
                        onDismissRequest = onDismissRequest,
                        onConfirm = { type ->
                            defaultBookmarkScreenModel.changeBookmark(type = type, book = it.idBook)
                        }
                    )
                }
            }

            is BookUserScreenModel.Dialog.BookmarkDeleteSheet -> {
                dialog.let {
                    // Confirming deletes the bookmark for the id carried by the delete sheet.
                    BookmarkDeleteDialog(
                        onDismissRequest = onDismissRequest,
                        onOkRequest = { defaultBookmarkScreenModel.deleteBookmark(book = dialog.idBook) }
                    )
                }
            }

            else -> {}
        }
    }

}
