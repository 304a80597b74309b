/*
 * Shows a Voyager screen listing collections for the given ids. Content builds a
 * CollectionModelScreen from the constructor values and collects its state. It renders each entry
 * of collections in a LazyColumn and pushes CollectionBookScreen with the id that an item reports
 * when clicked. The toolbar's up action and system back both pop the navigator.
 */
package ru.dorletix.dorletix.ui.screen.collection.collectionList

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import ru.dorletix.core.util.plus
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.screen.collection.component.CollectionItem
import ru.dorletix.presentation.screen.collection.component.CollectionListToolbar
import ru.dorletix.dorletix.ui.screen.collection.CollectionModelScreen
import ru.dorletix.dorletix.ui.screen.collection.collectionDetail.CollectionBookScreen

/**
 * Both ids default to 0 and are passed unchanged to the screen model.
 */
class CollectionList(
    val collection_list_id: Int = 0,
    val userId: Int = 0
) : Screen {
    /**
     * uniqueScreenKey gives every instance its own key, so rememberScreenModel never shares a
     * model between two CollectionList screens on the stack.
     */
    override val key: ScreenKey = uniqueScreenKey

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {

        // currentOrThrow throws if this screen is composed outside a Navigator.
        val navigator = LocalNavigator.currentOrThrow
        // rememberScreenModel keeps one model per screen key, so recomposition does not rebuild it
        // with fresh state.
        val collectionScreenModel =
            rememberScreenModel {
                CollectionModelScreen(
                    collection_list_id = collection_list_id,
                    userId = userId
                )
            }
        // Each new state emission recomposes the list below.
        val collectionState by collectionScreenModel.state.collectAsState()

        // Routes system back to the same pop as the toolbar's navigateUp.
        BackHandler { navigator.pop() }

        ScaffoldPadding(
            topBar = {
                CollectionListToolbar(navigateUp = {
                    navigator.pop()
                })
            },
            snackbarHost = {
                SnackbarHost(
                    hostState = collectionScreenModel.snackbarHostState
                )
            },
        ){ contentPadding ->
            LazyColumn(
                contentPadding = PaddingValues(top = contentPadding.calculateTopPadding()) + PaddingValues(vertical = 8.dp)
            ) {
                // An empty collections list renders no rows, only the toolbar and snackbar host.
                items(collectionState.collections) { book ->
                    CollectionItem(
                        item = book,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                        onClick = { id ->
                            navigator.push(CollectionBookScreen(
                                collection_id = id
                            ))
                        }
                    )
                    // The spacer also follows the last item, so the list ends with 10dp plus the
                    // 8dp vertical padding.
                    Spacer(Modifier.height(10.dp))
                }
            }
        }
    }
}
