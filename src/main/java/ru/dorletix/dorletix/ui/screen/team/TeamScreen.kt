/*
 * Shows one team's page, chosen by team id, as a Voyager screen backed by TeamScreenModel. The
 * model's state flow decides which view is shown: a loading view, the team content, or an error
 * view whose retry action calls getTeam again. A web view holder owned by the model is given a
 * client once after composition. When the screen is disposed, the holder is destroyed and cleared
 * if its onDispose flag is true. The toolbar and the system back button both pop the screen, and
 * the content can push a chat screen.
 */
package ru.dorletix.dorletix.ui.screen.team

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import androidx.activity.compose.BackHandler
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh

import ru.dorletix.R
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.components.webview.WebViewClient
import ru.dorletix.presentation.screen.team.TeamContent
import ru.dorletix.presentation.screen.team.TeamToolbar
import ru.dorletix.dorletix.ui.tabs.user.message.chat.ChatScreen

/**
 * team_id is handed to TeamScreenModel only when the model is first created.
 */
class TeamScreen(
    val team_id: Int
) : Screen {

    /**
     * uniqueScreenKey gives each instance its own key, which Voyager uses to scope the screen
     * model remembered below.
     */
    override val key = uniqueScreenKey

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        // The lambda runs only when no model exists yet for this screen's key, so recompositions
        // reuse the same model and its loaded state.
        val screenModel = rememberScreenModel { TeamScreenModel(team_id) }
        // Each new state emitted by the model recomposes this content.
        val state by screenModel.state.collectAsState()
        val layoutDirection = LocalLayoutDirection.current

        ScaffoldPadding(
            snackbarHost = {
                SnackbarHost(hostState = screenModel.snackbarHostState)
            },
            topBar = {
                TeamToolbar(
                    navigateUp = navigator::pop
                )
            }
        ) { padding ->

            if (state.isLoading) {
                LoadingScreen(Modifier)
            } else {
                if (!state.isError) {
                    // Only the start, end and bottom scaffold padding are applied; the top inset
                    // is set to zero here.
                    Column(
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                            .padding(
                                start = padding.calculateStartPadding(layoutDirection),
                                top = 0.dp,
                                end = padding.calculateEndPadding(layoutDirection),
                                bottom = padding.calculateBottomPadding()
                            )
                    ) {
                        // A message action pushes a ChatScreen for the given id on top of this
                        // screen, so leaving the chat returns here.
                        TeamContent(
                            state = state,
                            onClickPushMessage = { chatId ->
                                navigator.push(ChatScreen(
                                    id_user = chatId
                                ))
                            },
                            holder = screenModel.webView
                        )
                    }
                } else {
                    // The retry action calls getTeam on the same model, and the view changes once
                    // that call updates the state.
                    EmptyScreen(
                        message = if (state.isErrorText != "") {
                            state.isErrorText
                        } else {
                            ""
                        },
                        actions = listOf(
                            EmptyScreenAction(
                                stringResId = R.string.action_retry,
                                icon = Icons.Outlined.Refresh,
                                onClick = screenModel::getTeam
                            )
                        )
                    )
                }
            }

            // Back presses pop this screen, the same as the toolbar's up action.
            BackHandler(enabled = true) {
                navigator.pop()
            }

            // remember builds the client once and keeps it across recompositions, wiring it to the
            // holder's state flow and the current context.
            val client = remember { WebViewClient(screenModel.webView!!._webViewStateFlow, context) }

            // Keyed on Unit, this effect runs once when it enters composition, not on every
            // recomposition.
            LaunchedEffect(Unit) {
                screenModel.webView?.loadClient(client = client)

            }
        }

        // Release the web view when the screen is disposed
        LifecycleEffect(
            onDisposed = {
                if (screenModel.webView?.onDispose == true) {
                    screenModel.webView?.destroyWebView()
                    // Clearing the reference turns later webView?. calls in this screen into
                    // no-ops.
                    screenModel.webView = null
                }
            }
        )
    }
}
