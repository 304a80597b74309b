/*
 * Shows a message list whose view is chosen by the screen model's state flow: a loading view, an
 * error view with a retry action, or the list content. The model is remembered per screen, and
 * `getListMessage` runs each time the lifecycle effect reports a start, and again on retry.
 * Tapping an item pushes a chat screen, and tapping a photo pushes a user screen for the given id.
 * The system back press and the app bar back button both pop the navigator. Snackbars come from
 * the model's own host state.
 */
package ru.dorletix.dorletix.ui.tabs.user.message.message

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import androidx.activity.compose.BackHandler
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.ExperimentalMaterial3Api
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import ru.dorletix.R
import ru.dorletix.presentation.components.AppBar
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.tabs.user.message.MessageContent
import ru.dorletix.dorletix.ui.tabs.user.UserScreen
import ru.dorletix.dorletix.ui.tabs.user.message.chat.ChatScreen

class MessageScreen : Screen {

    /**
     * A unique key per instance keeps the models remembered by separate `MessageScreen` instances
     * apart.
     */
    override val key = uniqueScreenKey

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The model is created once and kept across recompositions for as long as this screen
        // stays in the navigator.
        val model = rememberScreenModel { MessageScreenModel() }
        // Each new state emitted by the model recomposes this content.
        val state by model.state.collectAsState()

        // The system back press does the same pop as the app bar button.
        BackHandler(onBack = { navigator.pop() }, enabled = true)

        ScaffoldPadding(
            topBar = {
                AppBar(
                    title = "Сообщения",
                    onBackClick = { navigator.pop() },
                )
            },
            snackbarHost = { SnackbarHost(hostState = model.snackbarHostState) },
            content = { contentPadding: PaddingValues ->
                with(state) {
                    // Branch order matters: loading is checked first, so it wins over error, and
                    // the content view shows only when neither flag is set.
                    when {
                        isLoading -> LoadingScreen(Modifier)

                        // The retry action calls the same fetch that runs on start.
                        isError -> EmptyScreen(
                            message = isErrorText.ifEmpty { "" },
                            actions = listOf(
                                EmptyScreenAction(
                                    stringResId = R.string.action_retry,
                                    icon = Icons.Outlined.Refresh,
                                    onClick = model::getListMessage,
                                ),
                            ),
                        )

                        else -> MessageContent(
                            state = state,
                            contentPadding = contentPadding,
                            onClickItem = {
                              navigator.push(ChatScreen(it))
                            },
                            onClickPhoto = { navigator.push(UserScreen(user_id = it)) }
                        )
                    }
                }

                LifecycleEffect(
                    onStarted = {
                        model.getListMessage()
                    }
                )
            }
        )
    }
}
