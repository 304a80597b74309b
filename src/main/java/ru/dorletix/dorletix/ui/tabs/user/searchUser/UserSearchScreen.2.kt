package ru.dorletix.dorletix.ui.tabs.user.searchUser

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import ru.dorletix.R
import ru.dorletix.core.components.LazyColumn
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.PullRefresh
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.components.SearchScreen
import ru.dorletix.presentation.components.SearchToolbar
import ru.dorletix.dorletix.ui.tabs.user.UserScreen

class UserSearchScreen : Screen {

    /**
     * A unique key per instance, so each pushed search screen keeps its own model and state.
     */
    override val key = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The model is kept for the screen's lifetime, so the query and results survive
        // recomposition.
        val model = rememberScreenModel { UserSearchScreenModel() }
        val searchUserState by model.state.collectAsState()
        // Always intercepts system back and pops this screen, the same as the toolbar's up arrow.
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
                searchUserState.isLoading -> {
                    // Pairs with the effect below: a query of 3 or more characters while loading
                    // shows a spinner, while a shorter one shows the prompt, because loading is
                    // also the idle state for short queries.
                    if (searchUserState.searchQuery.length > 2) {
                        LoadingScreen(Modifier)
                    } else {
                        SearchScreen("Поиск пользователя")
                    }
                }
                searchUserState.isError -> EmptyScreen(
                    message = if (searchUserState.isErrorText !="") searchUserState.isErrorText else "",
                    actions = listOf(
                        EmptyScreenAction(
                            stringResId = R.string.action_retry,
                            icon = Icons.Default.Refresh,
                            onClick = { }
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
                        // An empty list outside loading and error means the search finished with
                        // no matches.
                        if (searchUserState.userReviewList.isEmpty()) {
                            SearchScreen("Поиск не дал результатов")
                        } else {
                            LazyColumn(
                                modifier = Modifier.padding(start = 0.dp, end = 0.dp),
                                contentPadding = PaddingValues(top = contentPadding.calculateTopPadding()),
                            ) {
                                items(searchUserState.userReviewList) {
                                    // Each row opens that user's profile on top of the search
                                    // screen, so back returns to the results.
                                    UserSearchItem(user = it,
                                        onClick = { userId -> navigator.push(UserScreen(userId = userId)) })
                                }}
                        }
                    }
                }
            }
        }
        // Re-runs whenever the query changes; below 3 characters it puts the model back into
        // loading, so the results list is replaced by the search prompt instead of showing stale
        // hits for a longer query.
        LaunchedEffect((searchUserState.searchQuery)) {
            if (searchUserState.searchQuery.length < 3) model.loading()
        }
    }
}
