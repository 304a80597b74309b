/*
 * Renders a user's review list screen from a ReviewBookScreenModel.State, showing a loading view,
 * an error view or the list. ScaffoldPadding supplies a top bar with back navigation and a
 * snackbar host. Its content padding is passed to both the pull-to-refresh wrapper and the list.
 * The error view's retry action and pull-to-refresh both call the same onRefresh callback. Tapping
 * a post forwards its BookReviewsEntity to clickReview.
 */
package ru.dorletix.presentation.tabs.user.review

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material.icons.outlined.Refresh
import ru.dorletix.R
import ru.dorletix.data.db.review.BookReviewsEntity
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.PullRefresh
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.screen.review.BookReviewZero
import ru.dorletix.presentation.tabs.user.review.component.UserPostItem
import ru.dorletix.dorletix.ui.tabs.user.review.ReviewBookScreenModel

/**
 * Holds no state of its own. All data comes from state, and every user action leaves through
 * onRefresh, onClickBack or clickReview.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReviewComponent(
    state: ReviewBookScreenModel.State,
    snackbarHostState: SnackbarHostState,
    onRefresh: () -> Unit,
    onClickBack: () -> Unit,
    clickReview: (BookReviewsEntity) -> Unit,
) {
    ScaffoldPadding(
        topBar = {
            TopAppBar(
                title = { Text(text = "Рецензии и обсуждения") },
                modifier = Modifier.fillMaxWidth(),
                navigationIcon =
                    {
                        IconButton(
                            onClick = { onClickBack() },
                        ) {
                            Icon(
                                Icons.Outlined.ArrowBack,
                                contentDescription = "go back",
                            )
                        }
                    },
                actions = {
                },
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
    ) { contentPadding ->
        if (state.isLoading) {
            // Loading is checked first, so when isLoading and isError are both true, only the
            // loading view is shown.
            LoadingScreen(Modifier)
        } else if (state.isError) {
            // The message is the error text as it stands. An empty isErrorText gives an empty
            // message.
            EmptyScreen(
                message = state.isErrorText.takeIf { state.isErrorText != "" } ?: "",
                actions = listOf(
                    EmptyScreenAction(
                        stringResId = R.string.action_retry,
                        icon = Icons.Outlined.Refresh,
                        onClick = { onRefresh() },
                    ),
                ),
            )
        } else {
            // isRefreshing only drives the refresh indicator, separately from isLoading, so the
            // current list stays on screen while a refresh runs.
            PullRefresh(
                refreshing = state.isRefreshing,
                onRefresh = onRefresh,
                enabled = true,
                contentPadding = contentPadding,
            ) {
                LazyColumn(
                    contentPadding = contentPadding,
                ) {
                    // This leading item is always added, even when it draws nothing.
                    // BookReviewZero appears only when the review list is empty.
                    item {
                        if (state.userReviewList.isEmpty()) {
                            BookReviewZero(Modifier.padding(), false)
                        }
                    }
                    // Adds one UserPostItem per review, in list order. A tap passes that review's
                    // entity to clickReview.
                    state.userReviewList.let { posts ->
                        items(posts) {post ->
                            UserPostItem(
                                post = post,
                                onClickReview = clickReview
                            )
                        }
                    }
                }
            }
        }
    }
}
