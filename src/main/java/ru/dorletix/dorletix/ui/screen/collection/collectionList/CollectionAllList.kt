/*
 * Shows the full list of collections as a paged list, with an app bar whose chip opens a row of
 * genre filters. The Voyager screen model supplies the UI state (filter list and current filter),
 * the paging flow and the snackbar host. Choosing a genre hides the row and passes the genre id to
 * the model. Pull-to-refresh runs the model's refresh and then reloads the paged items. Tapping a
 * book pushes its detail screen.
 */
package ru.dorletix.dorletix.ui.screen.collection.collectionList

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlinx.coroutines.launch
import ru.dorletix.core.util.padding
import ru.dorletix.presentation.components.AppBar
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.screen.collection.CollectionAllListContent
import ru.dorletix.dorletix.ui.screen.collection.CollectionModelScreen
import ru.dorletix.dorletix.ui.screen.collection.collectionDetail.CollectionBookScreen

/**
 * A Voyager screen that takes no arguments; all its data comes from the screen model created in
 * Content.
 */
class CollectionAllList : Screen {

    /**
     * The initializer runs once per instance, so each instance keeps one random key, and two
     * pushed copies of this screen never share a key or the screen models scoped to it.
     */
    override val key: ScreenKey = uniqueScreenKey

    /**
     * Lint flags a Crossfade whose content lambda ignores its target argument; both Crossfades
     * below ignore it and read state directly.
     */
    @SuppressLint("UnusedCrossfadeTargetStateParameter")
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val scope = rememberCoroutineScope()
        // The model is created once and kept for as long as this screen stays in the navigator,
        // not just for one recomposition.
        val collectionScreenModel = rememberScreenModel { CollectionModelScreen() }
        val state by collectionScreenModel.state.collectAsState()
        // The model exposes its paging flow through a state, so if the model puts a new flow in
        // that state, this line collects the new one on the next recomposition.
        val pagingItems = collectionScreenModel.collectionFlow.collectAsState().value.collectAsLazyPagingItems()

        // This runs in the composition's scope, so it stops if the screen leaves composition.
        // Inside the coroutine, pagingItems.refresh is called only after the model's refresh
        // returns. The trailing Unit makes the lambda return Unit instead of the launched Job.
        val refresh = {
            scope.launch {
                collectionScreenModel.refresh()
                pagingItems.refresh()
            }
            Unit
        }

        // The genre row starts hidden. One remembered transition state is both flipped by the bar
        // chip and watched by AnimatedVisibility, so a toggle mid-animation reverses from wherever
        // the animation is.
        val visibleState = remember { MutableTransitionState(false).apply { targetState = false } }
        ScaffoldPadding(
            topBar = {
                Column {
                    AppBar(
                        title = "Все коллекции",
                        onBackClick = { navigator.pop() },
                        actions = {
                            FilterChip(
                                selected = true,
                                onClick = { visibleState.targetState = !visibleState.targetState },
                                label = {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        // The label fades whenever searchFilter changes. For
                                        // example, a filter of 3 shows the title of the listType
                                        // entry whose id is 3.
                                        Crossfade(targetState = state.searchFilter, label = "") {
                                            // Title of the selected genre, or "Все" when none matches
                                            Text(
                                                text = state.listType.firstOrNull { it.id == state.searchFilter }?.title
                                                    ?: "Все",
                                            )
                                        }
                                        // The target here is the remembered transition state
                                        // object, not its boolean value.
                                        Crossfade(targetState = visibleState, label = "") {
                                            Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null)
                                        }
                                    }
                                },
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .animateContentSize()
                                    .padding(end = 8.dp),
                            )
                        },
                    )
                    // Expands the genre row below the app bar when targetState becomes true and
                    // shrinks it when it becomes false.
                    AnimatedVisibility(
                        visibleState = visibleState,
                        enter = expandVertically(),
                        exit = shrinkVertically(),
                    ) {
                        LazyRow(
                            modifier = Modifier
                                .background(MaterialTheme.colorScheme.background)
                                .fillMaxWidth(fraction = 1f),
                            contentPadding = PaddingValues(horizontal = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.padding.small),
                        ) {
                            // Adds one chip per entry in listType; the chip whose id equals
                            // searchFilter is drawn as selected.
                            state.listType.forEach {
                                item {
                                    // A click first hides the row, then sends the chosen id to the
                                    // model, which updates searchFilter and with it the bar label
                                    // and the selected chip.
                                    FilterChip(
                                        modifier = Modifier.padding(start = 0.dp),
                                        selected = state.searchFilter == it.id,
                                        onClick = {
                                            visibleState.targetState = false
                                            collectionScreenModel.setSearchType(it.id)
                                        },
                                        label = { Text(text = it.title) },
                                    )
                                }
                            }
                        }
                    }
                }
            },
            snackbarHost = {
                SnackbarHost(collectionScreenModel.snackbarHostState)
            },
        ) { contentPadding: PaddingValues ->

            CollectionAllListContent(
                state = state,
                list = pagingItems,
                contentPadding = contentPadding,
                stateLazyList = rememberLazyListState(),
                snackbarHostState = collectionScreenModel.snackbarHostState,
                onRefresh = { refresh() },
                onClicked = { bookId: Int -> navigator.push(CollectionBookScreen(bookId)) },
            )
        }
    }
}
