package ru.dorletix.dorletix.ui.tabs.user.karma

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.activity.compose.BackHandler
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.dorletix.ui.tabs.user.UserScreen
import ru.dorletix.R
import kotlin.collections.listOf

/**
 * Voyager screen showing a user's karma entries, with loading, error-with-retry and list states.
 */
class KarmaScreen(val user_id: Int): Screen {

    /**
     * uniqueScreenKey gives each instance its own key, so two karma screens on the stack never
     * share saved state.
     */
    override val key: ScreenKey = uniqueScreenKey

    /**
     * No-argument constructor opens the screen with user id 0.
     */
    constructor() : this(0)

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The model is remembered per screen under the tag "default" and built once with user_id;
        // later recompositions reuse it.
        val model = rememberScreenModel(tag = "default") { KarmaScreenModel(user_id) }
        // Any change to the state flow recomposes the content, switching among loading, error and
        // list.
        val karmaBookState by model.state.collectAsState()

        // Back press and the top bar button both pop this screen, so the two exits behave the
        // same.
        BackHandler(
            enabled = true,
            onBack = { navigator.pop() }
        )

        ScaffoldPadding(
            topBar = {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    TopAppBar(
                        title = { },
                        modifier = Modifier.fillMaxWidth(),
                        navigationIcon = {
                            IconButton(onClick = { navigator.pop() }) {
                            }
                        }
                    )
                }
            },
            content = { contentPadding ->
                // Show loading
                if (karmaBookState.isLoading)
                    return@ScaffoldPadding LoadingScreen(Modifier)
                // Show error
                if (karmaBookState.isError)
                    return@ScaffoldPadding EmptyScreen(
                        if (karmaBookState.isErrorText!="")
                            karmaBookState.isErrorText
                        else
                            "",
                        actions = listOf(
                            EmptyScreenAction(
                                stringResId = R.string.action_retry,
                                icon = Icons.Outlined.Refresh,
                            ) {
                                // Retry repeats the karma request for the same user.
                                model.getKarmaUser()
                            },
                        ),
                    )
                // Show content
                LazyColumn(
                    modifier = Modifier.padding(top = contentPadding.calculateTopPadding()).animateContentSize(),
                ) {
                    // Callbacks: opening a user pushes UserScreen, voting goes to setKarmaUser
                    // with an id and text, and filter changes go to setFilter.
                    this.KarmaContent(
                        karmaBookState,
                        {navigator.push(UserScreen(it))},
                        { id, text -> model.setKarmaUser( id, text ) },
                        {model.setFilter(it)},
                    )}
            },
        )
    }
}
