/*
 * Shows one collection's details in a Voyager screen. A screen model created with collection_id
 * supplies the state, a snackbar host and a web view holder. Toolbar and content callbacks push
 * user or book screens, pop back, or pass a rating to the model. A web view client is built once
 * from the holder's state flow and loaded when the content first enters composition. On disposal
 * the holder is destroyed and cleared, but only if its onDispose flag is set.
 */
package ru.dorletix.dorletix.ui.screen.collection.collectionDetail

import androidx.activity.compose.BackHandler
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import androidx.compose.foundation.lazy.rememberLazyListState
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.components.webview.WebViewClient
import ru.dorletix.presentation.screen.book.collection.component.CollectionDiteilContent
import ru.dorletix.presentation.screen.book.collection.component.CollectionToolbar
import ru.dorletix.dorletix.ui.screen.book.BookScreen
import ru.dorletix.dorletix.ui.screen.collection.CollectionModelScreen
import ru.dorletix.dorletix.ui.tabs.user.UserScreen

class CollectionBookScreen(val collection_id: Int) : Screen {

    /**
     * A unique key per instance means screen models remembered under it are not shared between two
     * instances of this screen.
     */
    override val key = uniqueScreenKey

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The model is built only once per screen key, so collection_id is read only at creation.
        val collectionScreenModel = rememberScreenModel { CollectionModelScreen(collection_id) }
        val collectionState by collectionScreenModel.state.collectAsState()
        val context = LocalContext.current

        // System back pops the navigator, the same action as the toolbar's back button.
        BackHandler(enabled = true) {
            navigator.pop()
        }

        ScaffoldPadding(
            topBar = {
                CollectionToolbar(
                    state = collectionState,
                    onBackClicked = navigator::pop,
                    onClickUser = {
                        navigator.push(UserScreen(it))
                    }
                )
            },
            snackbarHost = { SnackbarHost(hostState = collectionScreenModel.snackbarHostState) }
        ) {
            CollectionDiteilContent(
                rememberLazyListState(),
                state = collectionState,
                holder = collectionScreenModel.webView,
                onClickBook = {
                    navigator.push(BookScreen(it))
                },
                onClickRating = {
                    collectionScreenModel.setCollectionRating(it)
                },
                contentPadding = it
            )
            // remember keeps one client across recompositions, so the state flow and context
            // captured on first composition stay in use.
            val client = remember {
                WebViewClient(
                    _webViewStateFlow = collectionScreenModel.webView!!._webViewStateFlow,
                    context = context
                )
            }
            // The Unit key runs the load once each time this content enters composition, and the
            // safe call skips it when the holder is null.
            LaunchedEffect(Unit) {
                collectionScreenModel.webView?.loadClient(client)
            }
        }
        LifecycleEffect(
            onDisposed = {
                val webView = collectionScreenModel.webView
                if (webView != null && webView.onDispose) {
                    webView.destroyWebView()
                    collectionScreenModel.webView = null
                }
            }
        )
    }
}
