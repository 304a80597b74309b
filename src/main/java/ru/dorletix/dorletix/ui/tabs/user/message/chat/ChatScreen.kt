/*
 * Shows the chat with one user, identified by id_user, as a Voyager screen. Content creates the
 * screen model once, collects its state and passes it to the app bar and the message list. The
 * draft message lives in local Compose state and is handed to the model when sent. Both the system
 * back action and the app bar's back button pop the navigator.
 */
package ru.dorletix.dorletix.ui.tabs.user.message.chat

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import ru.dorletix.core.components.material.BottomAppBar
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.tabs.user.chat.ChatAppBar
import ru.dorletix.presentation.tabs.user.chat.ChatBottomBar
import ru.dorletix.presentation.tabs.user.chat.ChatComponent
import ru.dorletix.dorletix.ui.tabs.user.UserScreen

class ChatScreen(
    val id_user: Int
) : Screen {
    /**
     * uniqueScreenKey gives each ChatScreen instance its own key, so two screens opened for the
     * same id_user do not share a screen model.
     */
    override val key = uniqueScreenKey

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The model is built once per screen and kept across recompositions, so id_user is read
        // only when it is first created.
        val model = rememberScreenModel { ChatScreenModel(id_user) }
        val state by model.state.collectAsState()
        // The draft is kept in composition state, not in the model, so the model only ever sees
        // text that has been sent.
        var textComment by remember { mutableStateOf("") }

        // Back action
        BackHandler(enabled = true) {
            // The system back action matches the app bar's back button, which also just pops this
            // screen.
            navigator.pop()
        }

        ScaffoldPadding(
            topBar = {
                ChatAppBar(
                    state = state,
                    titleMail = model.newMail,
                    onOpenAuthor = { navigator.push(UserScreen(it)) },
                    onBackClick = { navigator.pop() },
                )
                HorizontalDivider()
            },
            bottomBar = {
                BottomAppBar(
                    contentPadding = PaddingValues(0.dp),
                    windowInsets = WindowInsets.ime,
                ) {
                    // onClickPush passes the text to setMessage before clearing it; clearing first
                    // would send an empty string.
                    ChatBottomBar(
                        textComment = textComment,
                        onChangeText = { textComment = it },
                        onClickPush = {
                            model.setMessage(textComment)
                            textComment = ""
                        }
                    )
                }
            },
            snackbarHost = { SnackbarHost(model.snackbarHostState) },
            contentWindowInsets = WindowInsets.ime,
        ) { contentPadding ->
            ChatComponent(
                state = state,
                contentPadding = contentPadding
            )
        }
    }
}
