package ru.dorletix.dorletix.ui.tabs.user.karma

import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.update
import ru.dorletix.core.requestNotResult
import ru.dorletix.core.requestWithNew
import ru.dorletix.data.db.user.Karma
import ru.dorletix.domain.user.UserNetworkDataSource
import ru.dorletix.domain.user.UserPreferences
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Model of a user's karma page: loads the marks the user got, sums them into the total, finds the
 * viewer's own mark among them, and sends a new mark (or 0 to withdraw it) to the server. The
 * history shown is the loaded list narrowed by the chosen filter.
 */
class KarmaScreenModel(
    private val user_id: Int,
    private val userNetworkDataSource: UserNetworkDataSource = Injekt.get(),
    private val userPreferences: UserPreferences = Injekt.get(),
) : StateScreenModel<KarmaScreenModel.State>(State()) {

    init {
        // The karma starts loading as soon as the model is created.
        getKarmaUser()
    }

    /**
     * Loads the marks the user got; also the retry of the error screen and the reload after a
     * vote.
     */
    fun getKarmaUser() {
        // Clears any earlier error, so the retry shows the loading state.
        mutableState.update { it.copy(isLoading = true, isError = false, isErrorText = "") }
        // A null list is treated as empty, so the total is 0 and the history is empty.
        requestWithNew(
            request = { userNetworkDataSource.getKarmaUser(user_id) },
            coroutineScope = screenModelScope,
            successUnit = { list -> applyKarma(list.orEmpty()) },
            errorUnit = { text ->
                mutableState.update { it.copy(isLoading = false, isError = true, isErrorText = text) }
            },
        )
    }

    /**
     * Sends the viewer's mark for this user: 1 or -1 with a comment, or 0 with an empty text to
     * withdraw it; on success the karma is loaded again, so the total and the history show it.
     */
    fun setKarmaUser(type: Int, text: String) {
        // The error is not cleared here; on success, getKarmaUser clears it.
        mutableState.update { it.copy(isLoading = true) }
        requestNotResult(
            request = { userNetworkDataSource.setKarmaUser(user_id, type, text) },
            coroutineScope = screenModelScope,
            successUnit = { getKarmaUser() },
            errorUnit = { description ->
                mutableState.update { it.copy(isLoading = false, isError = true, isErrorText = description) }
            },
        )
    }

    /**
     * Narrows the shown history to all marks, the likes or the dislikes.
     */
    fun setFilter(filter: FilterKarma) {
        // Filters the already loaded list, with no new request.
        mutableState.update { it.copy(filterKarma = filter, filteredList = it.karmaList.filterBy(filter)) }
    }

    private fun applyKarma(list: List<Karma>) {
        // Read on every load, so the signed-in id at that moment decides which mark is the
        // viewer's.
        val me = userPreferences.userId().get()
        // The viewer's own mark, if any, is the entry they left.
        val mine = list.firstOrNull { it.userId == me }
        // The total is the sum of all marks: marks of 1, 1 and -1 give a karma of 1. filteredList
        // uses the current filter, so a reload keeps the chosen filter.
        mutableState.update {
            it.copy(
                isLoading = false,
                karma = list.sumOf { karma -> karma.type },
                gradeUser = mine?.type ?: 0,
                commentUser = mine?.note ?: "",
                userMe = user_id == me,
                karmaList = list,
                filteredList = list.filterBy(it.filterKarma),
            )
        }
    }

    private fun List<Karma>.filterBy(filter: FilterKarma) =
        when (filter) {
            FilterKarma.ALL -> this
            // Marks other than 1 and -1 appear only under ALL.
            FilterKarma.LIKE -> filter { it.type == 1 }
            FilterKarma.DISLIKE -> filter { it.type == -1 }
        }

    /**
     * Starts in loading with no marks; the filter shows all marks.
     */
    data class State(
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val isErrorText: String = "",
        val karma: Int = 0,
        val gradeUser: Int = 0,
        val commentUser: String = "",
        val userMe: Boolean = false,
        val karmaList: List<Karma> = emptyList(),
        val filteredList: List<Karma> = emptyList(),
        val filterKarma: FilterKarma = FilterKarma.ALL,
    )
}
