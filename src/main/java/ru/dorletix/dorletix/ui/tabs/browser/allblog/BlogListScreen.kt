/*
 * Shows a paged list of blog entries under an app bar with a category filter, as a Voyager screen.
 * Content gets a BlogListScreenModel, reads its state and current paging flow, and hands both to
 * BlogListContent. The filter chip in the app bar toggles a shared MutableTransitionState that
 * expands or collapses a row of category chips. Picking a chip collapses the row and passes that
 * category id, or null for all, to setSearchType. A refresh reloads the model and then the paging
 * items, in that order, inside one coroutine.
 */
package ru.dorletix.dorletix.ui.tabs.browser.allblog

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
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
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlinx.coroutines.launch
import ru.dorletix.core.util.padding
import ru.dorletix.presentation.components.AppBar
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.tabs.browse.blog.blogList.BlogListContent

/**
 * openCat is read only when the screen model is first created, so later recompositions do not pass
 * it again.
 */
class BlogListScreen(
    private val openCat: String = "",
) : Screen {

    /**
     * uniqueScreenKey gives each instance its own key, so two BlogListScreens on the stack keep
     * separate screen models.
     */
    override val key = uniqueScreenKey

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {

        val scope = rememberCoroutineScope()
        val stateLazyList = rememberLazyListState()
        val navigator = LocalNavigator.currentOrThrow
        // The model lives as long as this screen stays in the navigator and is reused on
        // recomposition.
        val model = rememberScreenModel { BlogListScreenModel(
            openCat = openCat
        ) }
        val state by model.state.collectAsState()
        // lastUpdateFlow holds a paging flow, and collectAsState().value reads whichever flow it
        // holds now. If the model replaces that flow, recomposition collects the new one into
        // books.
        val books = model.lastUpdateFlow.collectAsState().value.collectAsLazyPagingItems()
        // Both refresh calls run one after another in a single coroutine, so the model's refresh
        // finishes before the paging items reload. The trailing Unit makes the lambda return Unit
        // instead of the launched Job.
        val refresh = {
            scope.launch {
                model.refresh()
                books.refresh()
            }

            Unit
        }
        // Starts collapsed, with both current and target state false, so no expand animation plays
        // when the screen first appears.
        val visibleState = remember {
            MutableTransitionState(false).apply { targetState = false }
        }
        // The system back button pops the navigator, the same as the app bar's back arrow.
        BackHandler(
            enabled = true,
            onBack = {
                navigator.pop()
            }
        )

        // The model's snackbarHostState goes both to the scaffold's SnackbarHost and to
        // BlogListContent, so messages shown by the content appear in this host. Tapping an item
        // pushes a BlogDetailScreen for it.
        ScaffoldPadding(
            topBar = {
                Column {
                    AppBar(
                        title = "Блог",
                        onBackClick = {
                            navigator.pop()
                        },
                        actions = {
                            FilterChip(
                                selected = true,
                                onClick = {
                                    visibleState.targetState = !visibleState.targetState
                                },
                                label = {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        // The label shows the title of the listType entry whose id
                                        // equals searchQuery. If searchQuery is null, or no entry
                                        // has that id, it falls back to "Все". The crossfade runs
                                        // whenever the query changes.
                                        Crossfade(targetState = state.searchQuery) {
                                            Text(text = state.listType.find { genre -> genre.id == state.searchQuery }?.title ?: "Все")
                                        }
                                        Crossfade(targetState = visibleState) {
                                            Icon(Icons.Default.ArrowDropDown, contentDescription = null)
                                        }
                                    }
                                },
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .animateContentSize()
                                    .padding(end = 8.dp)
                            )
                        }
                    )
                    // Driven by the same visibleState that the app bar chip toggles, so each tap
                    // expands or shrinks this row vertically below the bar.
                    AnimatedVisibility(
                        visibleState = visibleState,
                        enter = expandVertically(),
                        exit = shrinkVertically()
                    ) {
                        // The row scrolls horizontally, so any number of category chips fits on
                        // one line. It is painted with the theme background.
                        Row(
                            modifier = Modifier
                                .horizontalScroll(rememberScrollState())
                                .background(MaterialTheme.colorScheme.background)
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.padding.small)
                        ) {
                            // Selected only while no category is set. Tapping it collapses the row
                            // and clears the filter with setSearchType(null).
                            FilterChip(
                                selected = state.searchQuery == null,
                                onClick = {
                                    visibleState.targetState = false
                                    model.setSearchType(null)
                                },
                                label = {
                                    Text(text = "Все")
                                },
                                modifier = Modifier.padding(start = 16.dp)
                            )
                            // Adds one chip per listType entry, in list order. A chip is selected
                            // when its id equals searchQuery, and tapping it collapses the row and
                            // applies that id.
                            state.listType.forEach {
                                FilterChip(
                                    selected = state.searchQuery == it.id,
                                    onClick = {
                                        visibleState.targetState = false
                                        model.setSearchType(it.id)
                                    },
                                    label = {
                                        Text(text = it.title)
                                    },
                                    modifier = Modifier.padding(start = 0.dp)
                                )
                            }
                        }
                    }
                }
            },
            snackbarHost = {
                SnackbarHost(model.snackbarHostState)
            },
            content = { contentPadding ->
                BlogListContent(
                    state = state,
                    books,
                    contentPadding = contentPadding,
                    snackbarHostState = model.snackbarHostState,
                    onRefresh = { refresh() },
                    onBookClicked = { navigator.push(BlogDetailScreen(it)) },
                    stateLazyList = stateLazyList
                )
            }
        )
    }
}
