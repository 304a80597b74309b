package ru.dorletix.dorletix.ui.tabs.user.searchUser

import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dorletix.core.requestWithListCoroutine
import ru.dorletix.data.db.comment.Owner
import ru.dorletix.domain.user.UserNetworkDataSource
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The search of users by login: each new query of 3 characters or more is searched on the server,
 * a newer query cancelling the search of the one before. Shorter queries search nothing; the
 * screen shows its prompt for them.
 */
class UserSearchScreenModel(
    private val userNetworkDataSource: UserNetworkDataSource = Injekt.get(),
) : StateScreenModel<UserSearchScreenModel.State>(State()) {

    init {
        screenModelScope.launch {
            // Equal values in a row are dropped, so state updates that leave the value unchanged
            // start no new search. collectLatest cancels a search still running when a newer value
            // comes.
            UserSearchScreenModelFilterFlow(UserSearchScreenModelMapFlow(state).distinctUntilChanged())
                .collectLatest { searchUserQuery(it) }
        }
    }

    /** Sets the text typed in the search field. */
    fun search(query: String) {
        mutableState.update { it.copy(searchQuery = query) }
    }

    /** Puts the screen back to waiting for a search, clearing an error. */
    fun loading() {
        mutableState.update { it.copy(isLoading = true, isError = false, isErrorText = "") }
    }

    /**
     * Searches the users whose login matches [query]. An answer is shown only while [query] is
     * still the text in the search field.
     */
    suspend fun searchUser(query: String) {
        // Clears an earlier error before the request starts.
        loading()
        requestWithListCoroutine(
            request = { userNetworkDataSource.searchUser(query) },
            successUnit = { users ->
                mutableState.update {
                    // An answer is dropped once the field holds other text. For example, a slow
                    // reply for "abc" that lands after "abcd" was typed is ignored.
                    if (it.searchQuery != query) it else it.copy(isLoading = false, userReviewList = users)
                }
            },
            errorUnit = { text ->
                mutableState.update {
                    // A stale error is dropped the same way, so it can't cover a newer query's
                    // result.
                    if (it.searchQuery != query) it else it.copy(isLoading = false, isError = true, isErrorText = text)
                }
            },
        )
    }

    /**
     * Starts waiting for a query, with no users found.
     */
    data class State(
        val searchQuery: String = "",
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val isErrorText: String = "",
        val isRefreshing: Boolean = false,
        val userReviewList: List<Owner> = emptyList(),
    )
}
