package ru.dorletix.dorletix.ui.tabs.browser.tops

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.paging.PagingData
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import ru.dorletix.core.prefs.PreferenceMutableState
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.domain.mainscreen.BrowseNetworkDataSource
import ru.dorletix.domain.mainscreen.model.DisplayMode
import ru.dorletix.domain.ui.UiPreferences
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The tops: books paged through [flow] by the chosen [State.filter], shown in the stored display
 * mode with the stored number of columns for each orientation (0 lets the grid fit the width).
 */
class TopsScreenModel(
    val browseNetworkDataSource: BrowseNetworkDataSource = Injekt.get(),
    uiPreferences: UiPreferences = Injekt.get(),
) : StateScreenModel<TopsScreenModel.State>(State()) {

    /**
     * Held here rather than in the screen, so the snackbar's queue lives as long as the model
     * does.
     */
    val snackbarHostState = SnackbarHostState()

    /** Whether the filter sheet is shown. */
    var isFilterView by mutableStateOf(false)

    /**
     * Follows the stored display mode for as long as screenModelScope lives.
     */
    private val displayModeState = PreferenceMutableState(
        uiPreferences.displayMode(),
        screenModelScope,
    )

    /** How the books are shown. */
    val displayMode: DisplayMode get() = displayModeState.value

    /**
     * The preferences are kept rather than their values, so each call of
     * getColumnsPreferenceForCurrentOrientation reads the count stored at that moment.
     */
    private val portraitColumns = uiPreferences.portraitColumns()
    private val landscapeColumns = uiPreferences.landscapeColumns()

    /** The paged books; a new filter starts a new paging stream. */
    val flow: StateFlow<Flow<PagingData<BaseItemList>>> by lazy {
        // Only a change of filter reaches PagerFlow, so toggling isRefreshingData keeps the
        // current pages. Eagerly starts collecting on the first read of the lazy property, and the
        // value is an empty flow until the first pager arrives.
        PagerFlow(state.distinctUntilChangedBy { it.filter }, this)
            .stateIn(screenModelScope, SharingStarted.Eagerly, emptyFlow())
    }

    /** The number of grid columns for the orientation, as a stored setting. */
    fun getColumnsPreferenceForCurrentOrientation(isLandscape: Boolean): PreferenceMutableState<Int> =
        PreferenceMutableState(if (isLandscape) landscapeColumns else portraitColumns, screenModelScope)

    /** A paging source over the tops chosen by [filter]; it reports the end of each load to [isRefresh]. */
    internal fun listPagingSource(isRefresh: (Boolean) -> Unit, filter: TopsFilter) = TopsPagingSource(this, filter, isRefresh)

    /** Sets whether a load of the list is running. */
    fun isRefresh(refresh: Boolean) {
        mutableState.update { it.copy(isRefreshingData = refresh) }
    }

    /** Marks the list as reloading; the screen then reloads its pages. */
    fun refresh() {
        // Only the flag is set here; the reload is done by the screen that watches it.
        isRefresh(true)
    }

    /** Shows the tops chosen by [filter]. */
    fun updateFilter(filter: TopsFilter) {
        mutableState.update { it.copy(filter = filter) }
    }

    /**
     * Starts with the default TopsFilter and no load running.
     */
    data class State(
        val filter: TopsFilter = TopsFilter(),
        val isRefreshingData: Boolean = false,
    )
}
