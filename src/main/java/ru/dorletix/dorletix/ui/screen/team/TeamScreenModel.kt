package ru.dorletix.dorletix.ui.screen.team

import android.app.Application
import androidx.compose.material3.SnackbarHostState
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dorletix.core.requestWith
import ru.dorletix.core.requestWithList
import ru.dorletix.data.db.user.team.TeamEntity
import ru.dorletix.data.db.user.team.TeamMembers
import ru.dorletix.domain.user.UserNetworkDataSource
import ru.dorletix.presentation.components.webview.WebViewHolder
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Model of the team page: loads the team and then its members, and holds the web view that shows
 * the team's description. A failed team load puts the page in its error state; a failed member
 * load is shown in the snackbar.
 */
class TeamScreenModel(
    private val team_id: Int,
    private val userNetworkDataSource: UserNetworkDataSource = Injekt.get(),
) : StateScreenModel<TeamScreenModel.State>(State()) {

    /**
     * The screen shows this host; only a failed member load writes to it.
     */
    val snackbarHostState = SnackbarHostState()

    /**
     * Kept by the model, so the description survives the screen's recomposition; the screen
     * destroys it and sets it to null when it is disposed with the holder's onDispose flag set.
     */
    var webView: WebViewHolder? = WebViewHolder(Injekt.get<Application>())

    /**
     * The page loads when the model is made, so State starts in loading and the screen never shows
     * an empty team first.
     */
    init {
        getTeam()
    }

    /**
     * Loads the team, then its members; also the retry of the error screen.
     */
    fun getTeam() {
        // Clears an earlier error before the request, so a retry from the error screen goes back
        // to loading.
        mutableState.update { it.copy(isLoading = true, isError = false, isErrorText = "") }
        // Members are asked for only after the team arrives, so a failed team load never sends the
        // member request.
        requestWith(
            request = { userNetworkDataSource.getTeam(team_id) },
            coroutineScope = screenModelScope,
            successUnit = { team ->
                mutableState.update { it.copy(isLoading = false, team = team) }
                getMembersTeam()
            },
            errorUnit = { text ->
                mutableState.update { it.copy(isLoading = false, isError = true, isErrorText = text) }
            },
        )
    }

    /**
     * A failure here leaves the team on screen: it goes to the snackbar, not to isError. The
     * snackbar call suspends, hence its own launch.
     */
    private fun getMembersTeam() {
        requestWithList(
            request = { userNetworkDataSource.getMembersTeam(team_id) },
            coroutineScope = screenModelScope,
            successUnit = { members ->
                mutableState.update { it.copy(teamUser = members) }
            },
            errorUnit = { text ->
                screenModelScope.launch { snackbarHostState.showSnackbar(text) }
            },
        )
    }

    /**
     * Starts in loading, with no team and no members.
     */
    data class State(
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val isErrorText: String = "",
        val team: TeamEntity? = null,
        val teamUser: List<TeamMembers> = emptyList(),
    )
}
