package ru.dorletix.dorletix.ui.screen.collection

import android.app.Application
import androidx.compose.material3.SnackbarHostState
import androidx.paging.PagingData
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dorletix.core.requestNotResult
import ru.dorletix.core.requestWith
import ru.dorletix.core.requestWithList
import ru.dorletix.core.requestWithListCoroutine
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.data.db.book.collection.CollectionBook
import ru.dorletix.data.db.book.collection.CollectionDeteil
import ru.dorletix.domain.book.BookScreenNetworkDataSource
import ru.dorletix.domain.mainscreen.BrowseNetworkDataSource
import ru.dorletix.domain.user.UserNetworkDataSource
import ru.dorletix.domain.user.UserPreferences
import ru.dorletix.presentation.components.webview.WebViewHolder
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The model of the collection screens, in three forms:
 * - `CollectionModelScreen()`: all collections, paged through [collectionFlow], sorted by the
 *   chosen [State.searchFilter];
 * - `CollectionModelScreen(collection_list_id, userId)`: the collections that hold the book
 *   [collection_list_id] (a book id), or, with a zero book id, the collections of the user
 *   [collection_list_user_id];
 * - `CollectionModelScreen(collection_id)`: one collection, its details, its books and the user's
 *   rating of it.
 */
class CollectionModelScreen private constructor(
    val collection_id: Int,
    val collection_list_id: Int,
    val collection_list_user_id: Int,
) : ScreenModel {

    /** All collections. */
    constructor() : this(0, 0, 0)

    /** The collections of the book collection_list_id, or of the user userId. */
    constructor(collection_list_id: Int, userId: Int) : this(0, collection_list_id, userId)

    /** One collection. */
    constructor(collection_id: Int) : this(collection_id, 0, 0)

    /**
     * The data sources and preferences come from Injekt, so all three forms share the same
     * instances.
     */
    val browseNetworkDataSource: BrowseNetworkDataSource = Injekt.get()
    val bookScreenNetworkDataSource: BookScreenNetworkDataSource = Injekt.get()
    val userNetworkDataSource: UserNetworkDataSource = Injekt.get()
    private val userPreferences: UserPreferences = Injekt.get()

    val snackbarHostState = SnackbarHostState()

    /**
     * The 18+ filter is read once, at construction.
     */
    val mutableState = MutableStateFlow(State(not_abult = userPreferences.visiblyAge18Int().get()))
    val state: StateFlow<State> = mutableState.asStateFlow()

    /** The collection's description view; only the one-collection form has one. */
    var webView: WebViewHolder? = if (collection_id != 0) WebViewHolder(Injekt.get<Application>()) else null

    /** The paged list of all collections; a new sort starts a new paging stream. */
    val collectionFlow: StateFlow<Flow<PagingData<CollectionBook>>> by lazy {
        // Built on first access. Eagerly starts collecting at once in the model's scope, and the
        // screen sees an empty flow until the first value arrives.
        CollectionModelScreenSpecialFlow().stateIn(screenModelScope, SharingStarted.Eagerly, emptyFlow())
    }

    init {
        // The first nonzero id decides the form: collection, then book, then user. All zero loads
        // nothing here, and the paged list loads instead.
        when {
            collection_id != 0 -> {
                getCollection()
                getCollectionBooks()
            }
            // With a nonzero book id the user id is ignored.
            collection_list_id != 0 -> requestWith(
                { loadCollectionBook() },
                screenModelScope,
                CollectionListUserUpdater(),
                CollectionListErrorHandler(),
            )
            collection_list_user_id != 0 -> requestWithList(
                { loadUserCollections() },
                screenModelScope,
                UserCollectionsUpdater(),
                CollectionListErrorHandler(),
            )
        }
    }

    /** A paging source over all collections sorted by [filter]; it reports the end of each load to [refresh]. */
    fun getCollectionList(refresh: (Boolean) -> Unit, filter: Int?) =
        CollectionListPagingSource(this, filter, refresh)

    /** Sets whether a load of the list is running. */
    fun isRefresh(refresh: Boolean) {
        // Both flags follow one value, so a finished load clears the loader and the refresh mark
        // together.
        mutableState.update { it.copy(isLoading = refresh, isRefresh = refresh) }
    }

    /** Marks the list as reloading; the screen then reloads its pages. */
    fun refresh() {
        isRefresh(true)
    }

    /** Sorts the list of all collections by the sort [type] (an id of [State.listType]). */
    fun setSearchType(type: Int) {
        mutableState.update { it.copy(searchFilter = type) }
    }

    /**
     * Rates the collection; choosing the rating the user already gave takes it back. The details
     * are then loaded again to show the new rating.
     */
    fun setCollectionRating(rate: Int) {
        requestNotResult(
            {
                // Compared with the rating loaded last. With no details loaded yet nothing
                // matches, and the rating is set.
                if (state.value.collectionDeteil?.my_rate == rate) {
                    bookScreenNetworkDataSource.setCollectionRmRate(collection_id)
                } else {
                    bookScreenNetworkDataSource.setCollectionRate(collection_id, rate)
                }
            },
            screenModelScope,
            { message ->
                getCollection(NoOpErrorHandler())
                showMessage(message)
            },
            { message -> showMessage(message) },
        )
    }

    /** The books of a collection as the user may see them: with the 18+ filter on, adult books are left out. */
    fun getListBook(books: List<BaseItemList>): List<BaseItemList> =
        if (state.value.not_abult == 1) books.filter { it.adult == 0 } else books

    /** A failed load: the flags are cleared and the message is shown. */
    fun error(message: String) {
        // The loaders are cleared so the screen leaves its loading state and shows the error.
        mutableState.update { it.copy(isLoading = false, isError = true, isRefresh = false) }
        showMessage(message)
    }

    private fun getCollection(errorHandler: (String) -> Unit = CollectionListErrorHandler()) {
        requestWith(
            { bookScreenNetworkDataSource.collection(collection_id) },
            screenModelScope,
            { collection -> mutableState.update { it.copy(collectionDeteil = collection) } },
            errorHandler,
        )
    }

    private fun getCollectionBooks() {
        // Launched on its own, so the books load side by side with the details.
        screenModelScope.launch {
            requestWithListCoroutine(
                { bookScreenNetworkDataSource.collectionBooks(collection_id) },
                { books -> updateCollectionBooks(books) },
                CollectionListErrorHandler(),
            )
        }
    }

    private fun showMessage(message: String) {
        screenModelScope.launch { snackbarHostState.showSnackbar(message) }
    }

    override fun onDispose() {
        // Destroyed, then cleared, so a repeated dispose does nothing; the forms without a view
        // skip it.
        webView?.destroyWebView()
        webView = null
    }

    /** A sort of the list of all collections, as the server's `sort` takes it. */
    data class SearchType(val id: Int, val title: String)

    /**
     * The state of all three forms: the sorts and the chosen one (all collections), the
     * collections of a book or user, the details and books of one collection.
     */
    data class State(
        val listType: List<SearchType> = listOf(
            SearchType(0, "Новые"),
            SearchType(1, "По рейтингу"),
            SearchType(2, "По количеству книг"),
            SearchType(3, "По количеству оценок"),
        ),
        val searchFilter: Int? = null,
        val collections: List<CollectionBook> = listOf(),
        val collectionDeteil: CollectionDeteil? = null,
        val books: List<BaseItemList> = listOf(),
        val not_abult: Int = 0,
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val isRefresh: Boolean = false,
    )
}
