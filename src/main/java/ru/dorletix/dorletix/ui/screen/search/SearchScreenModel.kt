package ru.dorletix.dorletix.ui.screen.search

import android.content.res.Configuration
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dorletix.core.prefs.PreferenceMutableState
import ru.dorletix.domain.bookmark.BookmarkRepository
import ru.dorletix.domain.catalog.CatalogAdsSearch
import ru.dorletix.domain.catalog.CatalogRepository
import ru.dorletix.domain.filter.FilterRepository
import ru.dorletix.domain.filter.FilterRepository.Catalog
import ru.dorletix.domain.filter.FilterRepository.Filter
import ru.dorletix.domain.filter.FilterRepository.FilterListNew
import ru.dorletix.domain.filter.FilterRepository.Genres
import ru.dorletix.domain.filter.FilterRepository.Tags
import ru.dorletix.domain.mainscreen.model.DisplayMode
import ru.dorletix.domain.ui.UiPreferences
import ru.dorletix.dorletix.ui.screen.book.BookScreenModel
import ru.dorletix.dorletix.ui.tabs.cataloge.CatalogScreenModel
import ru.dorletix.dorletix.ui.tabs.cataloge.CatalogScreenModel.Dialog
import ru.dorletix.dorletix.ui.tabs.cataloge.findNearestMultiple
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The search: pages of books for a text and the filter sheet's choices, the chips of the filters
 * in force, and the genre searches opened from a book's page. [columns] is the first estimate of
 * the grid's column count, used for the page size until the screen saves the count for its
 * orientation.
 */
class SearchScreenModel(
    columns: Int,
    val filterRepository: FilterRepository = Injekt.get(),
    private val catalogRepository: CatalogRepository = Injekt.get(),
    private val bookmarkRepository: BookmarkRepository = Injekt.get(),
    uiPreferences: UiPreferences = Injekt.get(),
) : ScreenModel {

    val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    val snackbarHostState = SnackbarHostState()

    val displayMode: DisplayMode by PreferenceMutableState(
        uiPreferences.displayMode(),
        screenModelScope,
    )

    private val portraitColumnsPreference = uiPreferences.portraitColumns()
    private val landscapeColumnsPreference = uiPreferences.landscapeColumns()

    /** The stored column counts; 0 means as many as fit. */
    val portraitColumns: Int get() = portraitColumnsPreference.get()
    val landscapeColumns: Int get() = landscapeColumnsPreference.get()

    /** The column count and orientation the screen last laid the list out for. */
    var saveColumns by mutableIntStateOf(columns)
    var orientation by mutableIntStateOf(Configuration.ORIENTATION_UNDEFINED)

    /** Books per page: a whole number of grid rows. */
    val loadSize: Int get() = findNearestMultiple(CatalogScreenModel.PAGE_SIZE, saveColumns.coerceAtLeast(1))

    /** The filters are read before the first page is asked for. */
    private val loadJob = screenModelScope.launch { loadSearchState(this@SearchScreenModel) }

    /**
     * One pager per search: each call of [search] starts a new one (even for the same text, as
     * the filters may have been changed in place), while other state changes keep the current one.
     */
    val bookPagerFlowFlow: StateFlow<Flow<PagingData<CatalogAdsSearch>>> =
        SearchPagingFlow(
            SearchScreenModelSearchFlow(
                flow {
                    // The pager sees no state until the first load has ended, so its first page is
                    // asked for with the loaded filters.
                    loadJob.join()
                    emitAll(state)
                },
            ).distinctUntilChanged { old, new -> old === new },
            this,
            catalogRepository,
        ).stateIn(screenModelScope, SharingStarted.Lazily, emptyFlow())

    /**
     * Searches for [query] with [filters]; each left out keeps the current one.
     */
    fun search(
        query: String = mutableState.value.search.query,
        filters: FilterListNew = mutableState.value.filters,
    ) {
        // A new revision too: filters changed in place would leave the state equal to the last one
        mutableState.update {
            // The search and the sheet get the same filter list object, so the sheet reopens on
            // the filters of the search shown.
            it.copy(
                search = Search(query, filters),
                filters = filters,
                searchQuery = query,
                filtersRevision = it.filtersRevision + 1,
            )
        }
    }

    /**
     * Searches every book of the category, genre or tag the book's page was opened on; the other
     * filters start from their defaults.
     */
    suspend fun searchGenre(openTag: BookScreenModel.OpenTagSearch) {
        // Waits for the first load of the search state, so this search comes after it.
        loadJob.join()
        // A fresh default list each call, so filters set earlier do not carry into the genre
        // search.
        val filters = filterRepository.filter()
        // A category id the catalog does not list gives index -1, which becomes 0, the first
        // entry.
        when (openTag) {
            // The book's catalog category: the sheet's entry of that id
            is BookScreenModel.OpenTagSearch.GenreMainPage -> filters.filterIsInstance<Catalog>().forEach { catalog ->
                catalog.state = catalog.catalog.indexOfFirst { it.state == openTag.id }.coerceAtLeast(0)
            }
            is BookScreenModel.OpenTagSearch.GenrePage -> filters.filterIsInstance<Genres>().flatMap { it.list }
                .filter { it.id == openTag.id }.forEach { it.state = Filter.TriState.STATE_INCLUDE }
            is BookScreenModel.OpenTagSearch.TagPage -> filters.filterIsInstance<Tags>().flatMap { it.list }
                .filter { it.id == openTag.id }.forEach { it.state = Filter.TriState.STATE_INCLUDE }
            // The filter sheet has no fandoms to search by.
            else -> return
        }
        // The query text is dropped; a genre search goes by the filters alone.
        search("", filters)
    }

    fun openFilterSheet() {
        screenModelScope.launch { openFilterSheet(this@SearchScreenModel) }
    }

    /**
     * Turns the filter of the chip [filterEnable] off and searches again.
     */
    fun deleteFilter(filterEnable: FilterEnable) {
        // The filter is changed in place in the shown search's list. A filter kind not listed here
        // leaves everything as it was and does not search.
        when (val filter = filterEnable.filter) {
            is Genres -> filter.list.filter { it.id == filterEnable.id }
                .forEach { it.state = Filter.TriState.STATE_IGNORE }
            is Tags -> filter.list.filter { it.id == filterEnable.id }
                .forEach { it.state = Filter.TriState.STATE_IGNORE }
            is Filter.Checked -> filter.state = false
            is Filter.Text -> filter.state = ""
            is Filter.Number -> filter.state = 0
            is Filter.Selected<*> -> filter.state = 0
            else -> return
        }
        // The same list goes back in with a new revision, so a new pager starts. The query is
        // kept.
        search(filters = mutableState.value.search.filters)
    }

    /** Puts the sheet's filters back to their defaults; they apply with the next search. */
    fun resetFilters() {
        screenModelScope.launch {
            // Only the sheet's filters are reset. The shown search and its chips keep the old ones
            // until the next search.
            val filters = filterRepository.filter()
            mutableState.update { it.copy(filters = filters, filtersRevision = it.filtersRevision + 1) }
        }
    }

    /**
     * The sheet changes its filters in place and hands the same list back, so the state gets a
     * new list object and a new revision, and the sheet shows the change.
     */
    fun setFilters(filters: FilterListNew) {
        mutableState.update {
            it.copy(filters = FilterListNew(filters.list), filtersRevision = it.filtersRevision + 1)
        }
    }

    /** Shows the pull indicator until the paging source reports the reload done. */
    fun refresh() {
        mutableState.update { it.copy(isRefreshing = true) }
    }

    /** Called by the paging source: false when a load has ended. */
    fun isRefresh(refreshing: Boolean) {
        mutableState.update { it.copy(isRefreshing = refreshing) }
    }

    fun getColumnsPreference(orientation: Int): GridCells {
        val columns = if (orientation == Configuration.ORIENTATION_LANDSCAPE) landscapeColumns else portraitColumns
        // 0 means adaptive cells at least 128 dp wide; any other value is a fixed count.
        return if (columns == 0) GridCells.Adaptive(128.dp) else GridCells.Fixed(columns)
    }

    fun setDialog(dialog: Dialog?) {
        mutableState.update { it.copy(dialog = dialog) }
    }

    /** Moves book [idBook] to bookmark list [tupe]; the server's answer shows in the snackbar. */
    fun changeBookmark(tupe: Int, idBook: Int) {
        // The repository runs the request on this scope and reports to this snackbar, so both end
        // with the model.
        bookmarkRepository.changeBookmark(tupe, idBook, snackbarHostState, screenModelScope)
    }

    fun deleteBookmark(idBook: Int) {
        bookmarkRepository.deleteBookmark(idBook, snackbarHostState, screenModelScope)
    }

    /** What the pager asks the server for. */
    data class Search(
        val query: String = "",
        val filters: FilterListNew = FilterListNew(),
    )

    /**
     * A chip under the toolbar for one filter in force: its [text], the genre or catalog entry
     * [id] it stands for, and the [filter] it belongs to.
     */
    data class FilterEnable(
        val text: String,
        val id: Int = 0,
        val filter: Filter<*>,
    )

    /**
     * [filters] are the sheet's filters; [search] holds those of the search shown.
     */
    data class State(
        val search: Search = Search(),
        val filters: FilterListNew = FilterListNew(),
        val searchQuery: String = "",
        val dialog: Dialog? = null,
        val isRefreshing: Boolean = false,
        val filtersRevision: Int = 0,
    ) {
        /** The chips of the filters the shown search uses. */
        val filtersEnable: List<FilterEnable> get() = filterToFilterEnable(search.filters)

        /** Whether the shown search uses any filter. */
        val filterEnable: Boolean get() = filtersEnable.isNotEmpty()
    }
}
