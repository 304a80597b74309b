package ru.dorletix.dorletix.ui.tabs.cataloge

import android.content.res.Configuration
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dorletix.core.prefs.PreferenceMutableState
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.domain.base.BasePreferences
import ru.dorletix.domain.bookmark.BookmarkRepository
import ru.dorletix.domain.catalog.CatalogAdsSearch
import ru.dorletix.domain.catalog.CatalogPreferences
import ru.dorletix.domain.catalog.CatalogRepository
import ru.dorletix.domain.filter.FilterRepository
import ru.dorletix.domain.filter.FilterRepository.FilterListNew
import ru.dorletix.domain.mainscreen.model.DisplayMode
import ru.dorletix.domain.ui.UiPreferences
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The catalog tab: pages of books (with the promoted items the server puts among them) for the
 * category picked in the toolbar, narrowed by the user's genre and tag blacklist when it is on.
 * [columns] is the first estimate of the grid's column count, used for the page size until the
 * tab saves the count for its orientation.
 */
class CatalogScreenModel(
    columns: Int,
    private val catalogRepository: CatalogRepository = Injekt.get(),
    private val bookmarkRepository: BookmarkRepository = Injekt.get(),
    private val filterRepository: FilterRepository = Injekt.get(),
    private val catalogPreferences: CatalogPreferences = Injekt.get(),
    basePreferences: BasePreferences = Injekt.get(),
    uiPreferences: UiPreferences = Injekt.get(),
) : StateScreenModel<CatalogScreenModel.State>(State()) {

    /**
     * Held by the model, so messages from bookmark calls outlive a recomposition of the tab.
     */
    val snackbarHostState = SnackbarHostState()

    /** Whether the server's promoted items are shown among the books. */
    val openAdsMainCatalog: Boolean = basePreferences.adsMainCatalogAds().get()

    /**
     * Follows the stored display mode for as long as screenModelScope lives.
     */
    val displayMode: DisplayMode by PreferenceMutableState(uiPreferences.displayMode(), screenModelScope)

    private val portraitColumnsPreference = uiPreferences.portraitColumns()
    private val landscapeColumnsPreference = uiPreferences.landscapeColumns()

    /** The stored column counts; 0 means as many as fit. */
    val portraitColumns: Int get() = portraitColumnsPreference.get()
    val landscapeColumns: Int get() = landscapeColumnsPreference.get()

    /** The column count and orientation the tab last laid the list out for. */
    var saveColumns by mutableIntStateOf(columns)
    /**
     * Stays ORIENTATION_UNDEFINED until the tab saves one; getColumnsPreference treats that, like
     * any value but landscape, as portrait.
     */
    var orientation by mutableIntStateOf(Configuration.ORIENTATION_UNDEFINED)

    /** The grid's cells for the orientation the tab last saved. */
    val columnsPreference: GridCells get() = getColumnsPreference(orientation)

    /** The blacklist filters are read before the first page is asked for. */
    private val filtersJob = screenModelScope.launch { loadFilters() }

    /**
     * One pager per search filter: a new category (or new filters) starts a new pager, while
     * changes of the dialog or the refresh flags keep the current one.
     */
    val bookPagerFlowFlow: StateFlow<Flow<PagingData<CatalogAdsSearch>>> =
        PagingFlow(
            SearchFilterFlow(
                flow {
                    // Waits for the blacklist, so the first state the pager sees already carries
                    // it. Without this wait, the first pager would ask for pages without filters
                    // and then be replaced.
                    filtersJob.join()
                    // Every later state follows; distinctUntilChanged lets through only those
                    // whose search filter changed.
                    emitAll(state)
                },
            ).distinctUntilChanged(),
            this,
            catalogRepository,
        ).stateIn(screenModelScope, SharingStarted.Lazily, emptyFlow())

    /**
     * Runs only once, from filtersJob, so turning the blacklist on or off takes effect only in a
     * new model.
     */
    private suspend fun loadFilters() {
        val filters = if (catalogPreferences.catalogBlackListEnable().get()) {
            filterRepository.filterBlackList()
        } else {
            // An empty list when the blacklist is off, so nothing is filtered out.
            FilterListNew()
        }
        // Copies into the current searchFilter, so a category picked before the filters arrive is
        // kept.
        mutableState.update { it.copy(searchFilter = it.searchFilter.copy(filters = filters)) }
    }

    /**
     * Shows the category [query]; null goes back to every category.
     */
    fun search(query: Int?) {
        // Null becomes 0, the all-categories value. Both fields are set together, so they never
        // differ.
        val searchQuery = query ?: 0
        mutableState.update {
            it.copy(
                searchQuery = searchQuery,
                searchFilter = it.searchFilter.copy(searchQuery = searchQuery),
            )
        }
    }

    /** Shows the pull indicator until the paging source reports the reload done. */
    fun refresh() {
        // isLoading is left as it is, so the full-screen loading state does not come back.
        mutableState.update { it.copy(isRefreshing = true) }
    }

    /**
     * Called by the paging source: false when a load has ended, which also ends the first load.
     */
    fun isRefresh(refreshing: Boolean) {
        mutableState.update {
            // isLoading only goes from true to false. With isLoading true and refreshing false it
            // becomes false, and a later refresh cannot set it true again.
            it.copy(isRefreshing = refreshing, isLoading = it.isLoading && refreshing)
        }
    }

    /** Books per page: a whole number of grid rows. */
    fun loadSize(): Int = findNearestMultiple(PAGE_SIZE, saveColumns.coerceAtLeast(1))

    fun getColumnsPreference(orientation: Int): GridCells {
        val columns = if (orientation == Configuration.ORIENTATION_LANDSCAPE) landscapeColumns else portraitColumns
        // 0 gives adaptive cells at least 128 dp wide, so the column count follows the width.
        return if (columns == 0) GridCells.Adaptive(128.dp) else GridCells.Fixed(columns)
    }

    fun setDialog(dialog: Dialog?) {
        // Null closes the open dialog.
        mutableState.update { it.copy(dialog = dialog) }
    }

    /** Moves book [idBook] to bookmark list [tupe]; the server's answer shows in the snackbar. */
    fun changeBookmark(tupe: Int, idBook: Int) {
        // The request runs in screenModelScope, so it is dropped when the model is disposed.
        bookmarkRepository.changeBookmark(tupe, idBook, snackbarHostState, screenModelScope)
    }

    fun deleteBookmark(idBook: Int) {
        // Same as changeBookmark: the answer shows in this model's snackbar.
        bookmarkRepository.deleteBookmark(idBook, snackbarHostState, screenModelScope)
    }

    /**
     * What the pager asks the server for: the catalog category (0 for all) and the filters.
     */
    data class SearchFilter(
        val searchQuery: Int = 0,
        val filters: FilterListNew = FilterListNew(),
    )

    /**
     * isLoading starts true and ends with the first finished load.
     */
    data class State(
        val searchQuery: Int = 0,
        val searchFilter: SearchFilter = SearchFilter(),
        val dialog: Dialog? = null,
        val isLoading: Boolean = true,
        val isRefreshing: Boolean = false,
    )

    /**
     * The sheets and dialogs of the tab; at most one is open at a time.
     */
    sealed interface Dialog {
        data object Filter : Dialog

        data class EditBookmarkSheet(val baseItemList: BaseItemList) : Dialog

        data class ChangeBookmarkDialog(val tupe: Int, val idBook: Int) : Dialog

        data class BookmarkDeleteSheet(val idBook: Int) : Dialog
    }

    /**
     * loadSize rounds this to whole rows of saveColumns.
     */
    companion object {
        /** The page size of the catalog and the search before it is rounded to whole rows. */
        const val PAGE_SIZE = 30
    }
}
