/*
 * Shows a back-navigable screen with a paged list of reviews, driven by a ReviewModel held as a
 * screen model. The model exposes a UI state flow and a flow whose current value is itself a
 * paging flow. That inner flow is turned into lazy paging items for the list content. Refreshing
 * reloads the model first and then the list, and tapping a review opens its detail screen with the
 * novel and review ids.
 */
package ru.dorletix.dorletix.ui.screen.review

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.paging.compose.collectAsLazyPagingItems
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlinx.coroutines.launch
import ru.dorletix.presentation.components.AppBar
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.screen.review.ReviewAllListContent

class ReviewListScreen : Screen {
    /**
     * Each instance gets a distinct key, so separate pushes of this screen do not share a screen
     * model.
     */
    override val key: ScreenKey = uniqueScreenKey

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val scope = rememberCoroutineScope()
        val model = rememberScreenModel { ReviewModel() }
        val state by model.state.collectAsState()
        // Reading the current value here means that when the model emits a new paging flow,
        // recomposition collects the new one instead.
        val collectionFlow = model.collectionFlow.collectAsState().value
        val collectionItems = collectionFlow.collectAsLazyPagingItems()

        // The model refresh runs before the paging refresh inside one coroutine. The trailing Unit
        // makes the lambda return Unit rather than the launched Job.
        val refresh = {
            scope.launch {
                model.refresh()
                collectionItems.refresh()
            }
            Unit
        }

        ScaffoldPadding(
            topBar = {
                AppBar(
                    title = "\u0412\u0441\u0435 \u0440\u0435\u0446\u0435\u043d\u0437\u0438\u0438",
                    onBackClick = { navigator.pop() },
                )
            },
        ) { contentPadding ->
            ReviewAllListContent(
                state = state,
                collectionItems = collectionItems,
                contentPadding = contentPadding,
                snackbarState = model.snackbarHostState,
                refresh = { refresh() },
                openNovelId = { novelId, reviewId -> navigator.push(ReviewDiteilScreen(novelId, reviewId)) },
                listState = rememberLazyListState(),
            )
        }
    }
}
