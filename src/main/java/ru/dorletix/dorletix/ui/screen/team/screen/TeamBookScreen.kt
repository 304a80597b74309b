/*
 * Shows one team's book as a Voyager screen, collecting the screen model's state into
 * TeamBookViewScreen and popping on back.
 */
package ru.dorletix.dorletix.ui.screen.team.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import androidx.activity.compose.BackHandler
import ru.dorletix.presentation.screen.team.screen.TeamBookViewScreen

class TeamBookScreen(
    private val teamId: Int,
) : Screen {

    /**
     * The key is made once per instance, so two screens for the same team stay distinct in the
     * stack.
     */
    override val key = uniqueScreenKey

    @Composable
    override fun Content() = with(LocalNavigator.currentOrThrow) {
        // The model is built once per screen key and kept across recompositions.
        val screenModel = rememberScreenModel { TeamBookScreenModel(teamId) }
        val state by screenModel.state.collectAsState()

        // `::pop` is bound to the navigator from `with`.
        BackHandler(onBack = ::pop, enabled = true)

        TeamBookViewScreen(
            navigator = this,
            state = state,
        )
    }
}
