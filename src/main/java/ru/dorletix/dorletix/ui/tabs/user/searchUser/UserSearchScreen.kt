/*
 * Lets the user search other users by login and open one of their profiles. Text typed in the
 * toolbar goes to model.search, and the model's state decides what fills the body. The body shows
 * a spinner or a prompt while loading, an error with a retry action, or the result list. Each
 * result row pushes UserScreen with that user's id. A LaunchedEffect keyed on the query calls
 * model.loading whenever the query is shorter than three characters, so the screen relies on both
 * the model and this effect to move between states.
 */
package ru.dorletix.dorletix.ui.tabs.user.searchUser

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlinx.coroutines.launch
import ru.dorletix.R
import ru.dorletix.core.components.LazyColumn
import ru.dorletix.data.db.comment.Owner
import ru.dorletix.dorletix.ui.tabs.user.UserScreen
import ru.dorletix.presentation.components.BookCover
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.PullRefresh
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.components.SearchScreen
import ru.dorletix.presentation.components.SearchToolbar

/**
 * Draws one search result as a square avatar next to the login. The whole row is clickable and
 * reports user.id, not the Owner object.
 */
@Composable
fun UserSearchItem(
    user: Owner,
    onClickUser: (Int) -> Unit
) {
    Row(
        modifier = Modifier
            .clickable { onClickUser(user.id) }
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BookCover.Square(
            modifier = Modifier.size(50.dp).alpha(1f),
            data = user.avatar,
            shape = RoundedCornerShape(30)
        )
        // Long logins are cut to one line with an ellipsis, so every row keeps the same height.
        Text(
            modifier = Modifier.padding(start = 16.dp),
            text = user.login,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

class UserSearchScreen : Screen {

    /**
     * A unique key keeps each pushed search screen separate from the others.
     */
    override val key = uniqueScreenKey

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val model = rememberScreenModel { UserSearchScreenModel() }
        val searchUserState by model.state.collectAsState()
        BackHandler(true) { navigator.pop() }
        ScaffoldPadding(topBar = {
            SearchToolbar(
                navigateUp = navigator::pop,
                navigateUpIcon = true,
                searchQuery = searchUserState.searchQuery,
                onChangeSearchQuery = model::search,
                autoFocus = true,
            )
        }, snackbarHost = {}) { contentPadding ->
            when {
                // Loading has two meanings here. With more than two characters, for example "abc",
                // a real search is pending and a spinner shows. With "ab" or fewer, the search
                // prompt shows instead.
                searchUserState.isLoading -> {
                    if (searchUserState.searchQuery.length > 2) {
                        LoadingScreen(Modifier)
                    } else {
                        SearchScreen("Поиск пользователя")
                    }
                }
                // On error the model's text is shown, and retry runs searchUser again in the
                // model's scope with the query as it stands now.
                searchUserState.isError -> EmptyScreen(
                    message = if (searchUserState.isErrorText !="") searchUserState.isErrorText else "",
                    actions = listOf(
                        EmptyScreenAction(
                            stringResId = R.string.action_retry,
                            icon = Icons.Default.Refresh,
                            onClick = { model.screenModelScope.launch { model.searchUser(searchUserState.searchQuery) } }
                        )
                    )
                )
                else -> {
                    PullRefresh(
                        refreshing = searchUserState.isRefreshing,
                        onRefresh = { },
                        enabled = true,
                        contentPadding = contentPadding
                    ) {
                        // An empty list after a finished search gives a no-results message, not a
                        // blank area.
                        if (searchUserState.userReviewList.isEmpty()) {
                            SearchScreen("Поиск не дал результатов")
                        } else {
                            // Only the scaffold's top inset is applied, so rows are not hidden
                            // under the search toolbar.
                            LazyColumn(
                                modifier = Modifier.padding(start = 0.dp, end = 0.dp),
                                contentPadding = PaddingValues(top = contentPadding.calculateTopPadding()),
                            ) {
                                items(searchUserState.userReviewList) {
                                    // Tapping a row opens that user's profile screen on top of
                                    // this one.
                                    UserSearchItem(user = it,
                                        onClickUser = { userId -> navigator.push(UserScreen(user_id = userId)) })
                                }}
                        }
                    }
                }
            }
        }
        // Keyed on the query, this runs after each change to the text. It calls loading only for
        // queries of 0 to 2 characters: "ab" triggers it, while "abc" does not.
        LaunchedEffect((searchUserState.searchQuery)) {
            if (searchUserState.searchQuery.length < 3) model.loading()
        }
    }
}
