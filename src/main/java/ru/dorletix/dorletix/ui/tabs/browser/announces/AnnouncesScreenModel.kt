package ru.dorletix.dorletix.ui.tabs.browser.announces

import androidx.compose.material3.SnackbarHostState
import androidx.paging.PagingData
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import ru.dorletix.data.db.list.AnnouncesItem
import ru.dorletix.domain.mainscreen.BrowseNetworkDataSource
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The announcements, paged through [flow]; a refresh shows the pull indicator until the first page
 * is loaded again.
 */
class AnnouncesScreenModel(
    val browseNetworkDataSource: BrowseNetworkDataSource = Injekt.get(),
) : StateScreenModel<AnnouncesScreenModel.State>(State()) {

    /**
     * The screen shows this host.
     */
    val snackbarHostState = SnackbarHostState()

    /** The paged announcements; one paging stream, which the screen reloads on refresh. */
    val flow: StateFlow<Flow<PagingData<AnnouncesItem>>> by lazy {
        // take(1) passes only the first state, so one pager serves the model's whole life and a
        // refresh reloads it. Built on first use.
        StatePagingFlow(state.take(1), this).stateIn(screenModelScope, SharingStarted.Eagerly, emptyFlow())
    }

    /** A paging source over the announcements; it reports the end of each load to [isRefresh]. */
    fun listPagingSource(isRefresh: (Boolean) -> Unit) = AnnouncesPagingSource(this, isRefresh)

    /** Sets whether a load of the list is running. */
    fun isRefresh(refresh: Boolean) {
        // Called by the paging source and by refresh; the pull indicator follows this flag.
        mutableState.update { it.copy(isRefreshingData = refresh) }
    }

    /** Marks the list as reloading; the screen then reloads its pages. */
    fun refresh() {
        // Only raises the flag; the screen reloads the pages.
        isRefresh(true)
    }

    /**
     * False until a load or refresh raises it.
     */
    data class State(val isRefreshingData: Boolean = false)
}
