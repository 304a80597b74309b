/*
 * Renders the screen for a single book from a BookScreenState: a loading view, an error view with
 * retry, or the loaded book content. The composable holds no state except its scroll position;
 * every user action goes out through a callback parameter, so the caller owns navigation and data
 * changes. In the loaded state, an age gate can replace the content. Otherwise a pull-to-refresh,
 * scrollable column stacks the book sections top to bottom: info, actions, categories,
 * description, reviews, chapters, collections, related books and a comment preview.
 */
package ru.dorletix.presentation.screen.book

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import ru.dorletix.R
import ru.dorletix.core.theme.backgroundIOS
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.PullRefresh
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.components.webview.WebViewHolder
import ru.dorletix.presentation.screen.book.collection.CollectionBook
import ru.dorletix.presentation.screen.book.components.BookButtonOtherNav
import ru.dorletix.presentation.screen.book.components.BookCategories
import ru.dorletix.presentation.screen.book.components.BookDescription
import ru.dorletix.presentation.screen.book.components.BookInfoAction
import ru.dorletix.presentation.screen.book.components.BookInfoBox
import ru.dorletix.presentation.screen.book.components.BookToolbar
import ru.dorletix.presentation.screen.book.reletedBook.ReletedBookComponent
import ru.dorletix.presentation.screen.comment.PreviewScreenComment
import ru.dorletix.presentation.screen.review.BookReview
import ru.dorletix.dorletix.ui.screen.book.BookScreenModel
import ru.dorletix.dorletix.ui.screen.book.BookScreenState
import ru.dorletix.dorletix.ui.screen.comment.VoteComment

/**
 * Opts in to experimental Material3 APIs that ScaffoldPadding or its children may use. The
 * parameters are passed straight through to child composables; this function only chooses which
 * branch to show and wraps some callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun BookScreenContent(
    auth: Boolean,
    ageVisible: Boolean,
    ageVisibleClick: () -> Unit,
    state: BookScreenState,
    onRefresh: () -> Unit,
    onClickBack: () -> Unit,
    onClickRead: (Int) -> Unit,
    onClickChapterList: () -> Unit,
    onClickInfoName: () -> Unit,
    onClickShare: () -> Unit,
    onLongBook: (Int) -> Unit,
    onClickTeam: (Int) -> Unit,
    onClickedCover: (String) -> Unit,
    onClickBook: (Int) -> Unit,
    onClickUser: (Int) -> Unit,
    onClickCollection: () -> Unit,
    onClickReview: (Int) -> Unit,
    onClickedBookmark: () -> Unit,
    onClickLike: (Boolean) -> Unit,
    onClickSearchText: (String) -> Unit,
    onClickCategoryMain: (BookScreenModel.OpenTagSearch) -> Unit,
    holder: WebViewHolder?,
    onClickOpenComment: () -> Unit,
    onClickAnswer:  (Int) -> Unit,
    onClickPushOpenAnswer: (Int, Int) -> Unit,
    onClickVote : (VoteComment) -> Unit,
    avatarUser : String,
    snackbarHostState: SnackbarHostState
) {
    // The scroll state is remembered at this level, outside the when on state, so it persists
    // across recompositions of this composable. It is used only by the content column below.
    val chapterListState = rememberScrollState()

    // The toolbar and snackbar host sit outside the state switch. The toolbar therefore gets the
    // full state and the auth flag in loading and error states too. Snackbars posted to
    // snackbarHostState show in any state.
    ScaffoldPadding(
        topBar = {
            BookToolbar(
                auth = auth,
                state = state,
                onBackClicked = { onClickBack() },
                onBookMarkerClicked = onClickedBookmark
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        content = { contentPadding ->
            when (state) {
                is BookScreenState.Loading -> LoadingScreen()
                is BookScreenState.Error -> EmptyScreen(
                    message = if(state.textError != "")state.textError else "",
                    actions = listOf(
                        EmptyScreenAction(
                            stringResId = R.string.action_retry,
                            icon = Icons.Outlined.Refresh,
                            onClick = onRefresh
                        )
                    )
                )
                is BookScreenState.Success -> {
                    // Any nonzero adult value gates the book until the caller passes ageVisible as
                    // true. For example, adult = 1 with ageVisible = false shows AgeLimitScreen,
                    // while adult = 0 always shows the content. The gate's nCountClick raises
                    // ageVisibleClick, and its back action reuses onClickBack.
                    if(state.bookEntity.adult!=0&&!ageVisible){
                        AgeLimitScreen(
                            onBackClick = onClickBack,
                            nCountClick = ageVisibleClick
                        )
                    }else {
                        // Only the top scaffold padding is applied here, so the refresh indicator
                        // starts below the toolbar. Because refreshing keeps the state as Success
                        // with isRefreshing set, the content stays visible while the indicator
                        // spins.
                        PullRefresh(
                            refreshing = state.isRefreshing,
                            onRefresh = { onRefresh() },
                            enabled = true,
                            modifier = Modifier
                                .padding(top = contentPadding.calculateTopPadding())
                        ) {
                            // Start and bottom padding come from the scaffold, and the start side
                            // is resolved for the current layout direction. The column scrolls as
                            // a whole and is not lazy, so every section below is composed at once.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = contentPadding.calculateStartPadding(LocalLayoutDirection.current),
                                        bottom = contentPadding.calculateBottomPadding()
                                    )
                                    .verticalScroll(chapterListState),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The top block shows the book's cover and name. A cover tap
                                // passes a String to onClickedCover; a name tap calls
                                // onClickInfoName without arguments.
                                BookInfoBox(
                                    bookEntity = state.bookEntity,
                                    onClickedCover = onClickedCover,
                                    onClickInfoName = onClickInfoName
                                )

                                // The like callback receives the current liked value rather than
                                // the new one, so the caller decides how to toggle. For example,
                                // liked = true calls onClickLike(true).
                                BookInfoAction(
                                    bookEntity = state.bookEntity,
                                    onClickRead = {
                                        // Continue from the last read chapter, or start from the first one
                                        onClickRead.invoke(state.bookEntity.last_readed ?: state.bookEntity.first_chapter)
                                    },
                                    onClickLike = {
                                        onClickLike.invoke(state.bookEntity.liked)
                                    },
                                    onClickShare = onClickShare
                                )

                                // A category tap is wrapped into OpenTagSearch.GenreMainPage
                                // before reaching onClickCategoryMain. Search-text and team taps
                                // are forwarded unchanged.
                                BookCategories(
                                    list = state.bookEntity.cat,
                                    bookEntity = state.bookEntity,
                                    onClickCategory = {
                                        onClickCategoryMain.invoke(BookScreenModel.OpenTagSearch.GenreMainPage(it))
                                    },
                                    onClickSearchText = onClickSearchText,
                                    onClickTeam = onClickTeam
                                )

                                // Unlike categories, the description's slide events are already
                                // OpenTagSearch values and go to onClickCategoryMain as-is. The
                                // WebViewHolder may be null and is handed through without checks.
                                BookDescription(
                                    bookEntity = state.bookEntity,
                                    onClickSlide = {
                                        onClickCategoryMain.invoke(it)
                                    },
                                    holder = holder
                                )

                                // The review block receives state.bookReview, and taps pass an Int
                                // to onClickReview.
                                BookReview(
                                    bookReview = state.bookReview,
                                    onClickReview = onClickReview
                                )

                                // The label is built from the chapter count and the update text
                                // held in state. For example, n_chapters = 120 puts 120 followed
                                // by a space into the name, and the update text goes in
                                // parentheses in otherName. Tapping only calls onClickChapterList;
                                // no chapter id is passed.
                                BookButtonOtherNav(
                                    name = "Главы: ${state.bookEntity.n_chapters} ",
                                    otherName = "(обновлено ${state.textOtherChapterUpdate})",
                                    onClick = { onClickChapterList() }
                                )

                                // Only the collection size from state is shown here. Tapping calls
                                // onClickCollection without arguments.
                                CollectionBook(
                                    itemCollection = state.sizeCollection,
                                    onClickCollection = onClickCollection
                                )

                                // The four related-book rows share one container with the
                                // backgroundIOS color and 16 dp of top padding, which sets them
                                // apart from the sections above.
                                Column(
                                    modifier = Modifier
                                        .background(color = MaterialTheme.colorScheme.backgroundIOS, shape = RectangleShape)
                                        .padding(top = 16.dp)
                                        .fillMaxWidth()
                                ) {
                                    // All four rows get the same onLongBook and onClickBook
                                    // callbacks and differ only in title and source list. The
                                    // order is team_advert, others, recommend and related. The
                                    // caller therefore cannot tell from the callback which row a
                                    // book came from.
                                    ReletedBookComponent(
                                        tittle = "Другие переводы команды",
                                        relatedBook = state.relatedBook.team_advert,
                                        onLongBook = onLongBook,
                                        onClickBook = onClickBook,
                                    )
                                    ReletedBookComponent(
                                        tittle = "Другие работы автора",
                                        relatedBook = state.relatedBook.others,
                                        onLongBook = onLongBook,
                                        onClickBook = onClickBook,
                                    )
                                    ReletedBookComponent(
                                        tittle = "Также читают",
                                        relatedBook = state.relatedBook.recommend,
                                        onLongBook = onLongBook,
                                        onClickBook = onClickBook,
                                    )
                                    ReletedBookComponent(
                                        tittle = "Похожие переводы",
                                        relatedBook = state.relatedBook.related,
                                        onLongBook = onLongBook,
                                        onClickBook = onClickBook,
                                    )

                                }

                                // The comment preview closes the column and uses the theme
                                // background instead of the related-books color. Comment, answer
                                // and vote events go out through their matching callbacks;
                                // avatarUser is passed through for display.
                                PreviewScreenComment(
                                    listComment = state.commentEntity,
                                    onClickUser = onClickUser,
                                    onClickAnswer = onClickAnswer,
                                    onClickOpenComment = onClickOpenComment,
                                    onClickPushOpenAnswer = onClickPushOpenAnswer,
                                    onClickVote = onClickVote,
                                    avatarUser =  avatarUser,
                                    colorBackground = MaterialTheme.colorScheme.background
                                )

                            }
                        }
                    }
                }
            }
        }
    )


}
