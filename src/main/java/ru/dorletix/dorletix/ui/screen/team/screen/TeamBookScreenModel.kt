/*
 * Fetches a team's books when the model is built and keeps the list, a loading flag and any error
 * text in the screen state.
 */
package ru.dorletix.dorletix.ui.screen.team.screen

import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.update
import ru.dorletix.core.requestWithList
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.domain.user.UserNetworkDataSource
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Model of a team's books: loads the list of the books the team translates.
 */
class TeamBookScreenModel(
    private val teamId: Int,
    private val userNetworkDataSource: UserNetworkDataSource = Injekt.get(),
) : StateScreenModel<TeamBookScreenModel.State>(State()) {

    init {
        getTeamBooks()
    }

    fun getTeamBooks() {
        // The old error is cleared first, so a repeated call shows loading and not the previous
        // error; books from an earlier success stay until new ones arrive.
        mutableState.update { it.copy(isLoading = true, isError = false, isErrorText = "") }
        // Both callbacks end loading: success replaces the books, and failure sets the error flag
        // and text while keeping any books already shown.
        requestWithList(
            request = { userNetworkDataSource.getTeamBooks(teamId) },
            coroutineScope = screenModelScope,
            successUnit = { books ->
                mutableState.update { it.copy(isLoading = false, books = books) }
            },
            errorUnit = { text ->
                mutableState.update { it.copy(isLoading = false, isError = true, isErrorText = text) }
            },
        )
    }

    /**
     * Starts in loading, with no books.
     */
    data class State(
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val isErrorText: String = "",
        val books: List<BaseItemList> = emptyList(),
    )
}
