package ru.dorletix.dorletix.ui.tabs.bookmark

import androidx.compose.material3.SnackbarHostState
import androidx.paging.PagingData
import androidx.paging.PagingSource
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dorletix.core.prefs.PreferenceMutableState
import ru.dorletix.data.db.bookmark.UserBookmarkEntity
import ru.dorletix.data.db.list.LastReaderEntity
import ru.dorletix.domain.bookmark.BookmarkNetworkDataSource
import ru.dorletix.domain.bookmark.BookmarkRepository
import ru.dorletix.domain.mainscreen.model.DisplayMode
import ru.dorletix.domain.ui.UiPreferences
import ru.dorletix.network.Result
import ru.dorletix.presentation.components.bottomsheet.MainListBottomSheet
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The bookmarks tab: the user's bookmarks from [BookmarkRepository] (the server's list kept in
 * Room, so changes made anywhere show here), narrowed by a title search, and the reading history
 * paged from [BookmarkNetworkDataSource.getLastReader]. [init] reloads both; the history's loads
 * end the refresh. Bookmark changes and deletions go through the repository, which answers in
 * [snackbarHostState].
 */
class BookmarkScreenModel(
    private val bookmarkRepository: BookmarkRepository = Injekt.get(),
    val bookmarkNetworkDataSource: BookmarkNetworkDataSource = Injekt.get(),
    uiPreferences: UiPreferences = Injekt.get(),
) : ScreenModel {

    /**
     * Writable from outside, unlike the other models' state.
     */
    val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    val snackbarHostState = SnackbarHostState()

    private val displayModeState = PreferenceMutableState(
        uiPreferences.displayMode(),
        screenModelScope,
    )

    /** How the bookmark lists are shown. */
    val displayMode: DisplayMode get() = displayModeState.value

    /**
     * Only the preferences are kept; getColumnsPreferenceForCurrentOrientation wraps one in a new
     * state on each call.
     */
    private val portraitColumns = uiPreferences.portraitColumns()
    private val landscapeColumns = uiPreferences.landscapeColumns()

    /** The whole bookmark list last loaded, before the search narrows it; null until loaded. */
    @Volatile
    private var loadedBookmarks: List<UserBookmarkEntity>? = null

    /**
     * Held so a new init cancels the previous collection; two collectors would otherwise both
     * write the bookmark state.
     */
    private var bookmarkJob: Job? = null
    /**
     * Held so each new list cancels the search over the previous one, which could otherwise
     * overwrite the newer list.
     */
    private var searchJob: Job? = null

    /**
     * The paged reading history: each refresh started by [init] builds a new pager.
     */
    val lastUpdateFlow: StateFlow<Flow<PagingData<LastReaderEntity>>> =
        PagingFlow(
            state.distinctUntilChangedBy { it.isRefreshing }.filter { it.isRefreshing },
            this,
        ).stateIn(screenModelScope, SharingStarted.Eagerly, emptyFlow())

    /**
     * Reloads the bookmarks from the server (then follows the stored copy) and the reading
     * history. After an error the lists show the loading screen again.
     */
    fun init() {
        // Set before the load starts: only a change of isRefreshing from false to true starts a
        // new history pager, so a refresh while one is running starts none.
        mutableState.update { it.copy(isRefreshing = true) }
        // The previous load is cancelled before the new one starts.
        bookmarkJob?.cancel()
        // The repository is collected off the main thread.
        bookmarkJob = screenModelScope.launch(Dispatchers.IO) {
            val collector = BookmarkCollector(this@BookmarkScreenModel)
            // After an error, a loading result goes out first, so the lists leave the error screen
            // before any data arrives.
            if (state.value.isError) collector.emit(Result(Result.Status.LOADING, null, null))
            bookmarkRepository.getBookmark().collect { result ->
                collector.emit(result)
                // Only successful results reach the search; loading and error results are handled
                // by the collector alone.
                if (result.status == Result.Status.SUCCESS) {
                    // A success with no data counts as an empty list.
                    searchIn(result.data ?: emptyList())
                }
            }
        }
    }

    /**
     * Narrows the lists to the books whose title holds [query]; null ends the search.
     */
    fun search(query: String?) {
        // The collector started by searchIn follows this query, so the shown list is narrowed
        // again with no reload.
        mutableState.update { it.copy(searchQuery = query) }
    }

    /**
     * Keeps the shown bookmarks to [list] narrowed by the current search query, from now until
     * the next list arrives.
     */
    private fun searchIn(list: List<UserBookmarkEntity>) {
        // Stored first, so getListBookmark marks the history against the newest list.
        loadedBookmarks = list
        searchJob?.cancel()
        searchJob = screenModelScope.launch {
            // A StateFlow gives its current value at once, so the list is narrowed by the open
            // query right away. distinctUntilChangedBy keeps other state changes from narrowing it
            // again.
            SearchQueryFlow(state.distinctUntilChangedBy { it.searchQuery })
                .collect(SearchCollector(this@BookmarkScreenModel, list))
        }
    }

    /** Shows [sheet] (the edit sheet or the change or delete dialog), or none when null. */
    fun setListBottomSheet(sheet: MainListBottomSheet?) {
        // Null closes the open sheet.
        mutableState.update { it.copy(mainListBottomSheet = sheet) }
    }

    /** Moves book [idBook] to bookmark list [tupe]. */
    fun changeBookmark(tupe: Int, idBook: Int) {
        // The repository answers in the snackbar and refreshes the stored bookmarks, which reach
        // this model through the collection in init.
        bookmarkRepository.changeBookmark(tupe, idBook, snackbarHostState, screenModelScope)
    }

    /** Removes book [idBook] from the bookmarks. */
    fun deleteBookmark(idBook: Int) {
        // Like changeBookmark, the repository answers in the snackbar and refreshes the stored
        // list.
        bookmarkRepository.deleteBookmark(idBook, snackbarHostState, screenModelScope)
    }

    /** The number of grid columns for the orientation, as a stored setting (0 fits the width). */
    fun getColumnsPreferenceForCurrentOrientation(isLandscape: Boolean): PreferenceMutableState<Int> =
        PreferenceMutableState(if (isLandscape) landscapeColumns else portraitColumns, screenModelScope)

    /** The bookmarks could not be loaded: shows [message] in place of the lists. */
    fun errorState(message: String) {
        // isRefreshing is left as it is.
        mutableState.update { it.copy(isLoading = false, isError = true, isErrorText = message) }
    }

    /** A paging source over the reading history that reports the end of each load to [onRefresh]. */
    fun getLastUpdate(onRefresh: (Boolean) -> Unit): PagingSource<Int, LastReaderEntity> =
        LastUpdatePagingSource(this, onRefresh)

    /**
     * Called by the history's paging source: false when a load has ended, which also ends the
     * history's first load.
     */
    fun isRefresh(refreshing: Boolean) {
        // isLoadingLastBook can only go from true to false. With true and false it becomes false,
        // and once false it stays false, whatever later calls pass.
        mutableState.update {
            it.copy(isRefreshing = refreshing, isLoadingLastBook = it.isLoadingLastBook && refreshing)
        }
    }

    /**
     * The history entries [list] with the bookmark each book has in the loaded bookmarks, so the
     * history follows bookmark changes made since; as they came while no bookmarks are loaded.
     */
    fun getListBookmark(list: List<LastReaderEntity>): List<LastReaderEntity> {
        // Before the first successful load the entries are returned unchanged.
        val bookmarks = loadedBookmarks ?: return list
        return list.map { entry ->
            val bookmark = bookmarks.firstOrNull { it.book.id == entry.book_id }
            if (bookmark != null) {
                // bookmark 1 marks the book as bookmarked and takes the bookmark's current type.
                entry.copy(bookmark_type = bookmark.type, bookmark = 1)
            } else {
                // Clears a bookmark the entry came with but the book no longer has; bookmark_type
                // is left as it came.
                entry.copy(bookmark = 0)
            }
        }
    }

    /**
     * [bookmark] is the shown bookmark list (narrowed by [searchQuery] while a search is open);
     * [isLoading], [isError] and [isErrorText] tell of its load. [isLoadingLastBook] holds until
     * the reading history's first load ends. [isErrorLastBook] would show [isErrorText] in the
     * history's place; nothing here sets it, as the history's own load errors show through its
     * paging load state.
     */
    data class State(
        val bookmark: List<UserBookmarkEntity> = emptyList(),
        val mainListBottomSheet: MainListBottomSheet? = null,
        val searchQuery: String? = null,
        val isRefreshing: Boolean = false,
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val isErrorText: String = "",
        val isLoadingLastBook: Boolean = true,
        val isErrorLastBook: Boolean = false,
    )
}
