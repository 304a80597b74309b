package ru.dorletix.dorletix.ui.tabs.user.tickets

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.getValue
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dorletix.core.prefs.PreferenceMutableState
import ru.dorletix.core.requestWithNew
import ru.dorletix.data.db.user.UserTicket
import ru.dorletix.domain.user.UserNetworkDataSource
import ru.dorletix.domain.user.UserPreferences
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The user's tickets, one entry per book. While [noVisibleBook] is on (a stored setting), books
 * with no tickets left are hidden. A failed first load shows the error; a failed reload of a
 * shown list keeps the list and tells of the failure in [snackbarHostState].
 */
class UserTicketScreenModel(
    private val userNetworkDataSource: UserNetworkDataSource = Injekt.get(),
    userPreferences: UserPreferences = Injekt.get(),
) : StateScreenModel<UserTicketScreenModel.State>(State()) {

    val snackbarHostState = SnackbarHostState()

    /**
     * The toggle and visibleTickets read and write this stored value directly, not the
     * state-backed noVisibleBook.
     */
    private val noVisibleBookPreference = userPreferences.userNoVisibleBookCloseTik()

    /** Whether books with no tickets left are hidden. */
    val noVisibleBook: Boolean by PreferenceMutableState(noVisibleBookPreference, screenModelScope)

    /** Every ticket entry of the last load, the hidden ones included. */
    private var tickets: List<UserTicket> = emptyList()

    init {
        ticketUser()
    }

    /**
     * Loads the tickets: the first time (or after an error) in place of the list, later as a
     * pull-to-refresh over it.
     */
    fun ticketUser() {
        // A list is on screen only when neither loading nor in error. The call from init always
        // counts as a first load.
        val reload = !state.value.isLoading && !state.value.isError
        mutableState.update {
            if (reload) it.copy(isRefreshing = true) else it.copy(isLoading = true, isError = false, isErrorText = "")
        }
        requestWithNew(
            request = { userNetworkDataSource.getTicketsUser() },
            coroutineScope = screenModelScope,
            successUnit = { list ->
                tickets = list.orEmpty()
                mutableState.update {
                    // The full list is kept in tickets, so toggling the filter later needs no new
                    // request.
                    it.copy(isLoading = false, isRefreshing = false, userTicketList = visibleTickets())
                }
            },
            errorUnit = { text ->
                if (reload) {
                    mutableState.update { it.copy(isRefreshing = false) }
                    // showSnackbar suspends until the snackbar goes away, so it runs in its own
                    // coroutine.
                    screenModelScope.launch { snackbarHostState.showSnackbar(text, withDismissAction = true) }
                } else {
                    mutableState.update {
                        it.copy(isLoading = false, isRefreshing = false, isError = true, isErrorText = text)
                    }
                }
            },
        )
    }

    /**
     * Turns the hiding of books with no tickets left on or off, and stores the choice.
     */
    fun updateNoVisibleBook() {
        // The stored value has to change before visibleTickets runs, because visibleTickets reads
        // it. The list is then re-filtered from the last load with no request.
        noVisibleBookPreference.set(!noVisibleBookPreference.get())
        mutableState.update { it.copy(userTicketList = visibleTickets()) }
    }

    /**
     * Only entries with count above zero pass the filter. For example, counts 3 and 0 leave just
     * the 3.
     */
    private fun visibleTickets(): List<UserTicket> =
        if (noVisibleBookPreference.get()) tickets.filter { it.count > 0 } else tickets

    /**
     * Starts in loading, with no tickets.
     */
    data class State(
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val isErrorText: String = "",
        val isRefreshing: Boolean = false,
        val userTicketList: List<UserTicket> = emptyList(),
    )
}
