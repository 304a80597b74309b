package ru.dorletix.dorletix.ui.tabs.browser

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ru.dorletix.core.requestWithList
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.data.db.book.collection.CollectionBook
import ru.dorletix.data.db.catalog.LastUpdate
import ru.dorletix.data.db.filter.FilterDao
import ru.dorletix.data.db.screenmain.BlogEntity
import ru.dorletix.domain.mainscreen.BrowseNetworkDataSource
import ru.dorletix.domain.mainscreen.service.UserNotifierUpdatePreferences
import ru.dorletix.domain.mainscreen.top
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The home feed: promoted books, the last updates, random collections, new books, trends and blog
 * posts (loaded together by [getLastReaderScope]), and the top list of the chosen section, which
 * is remembered as the last used one.
 */
class BrowserScreenModel(
    val browseNetworkDataSource: BrowseNetworkDataSource = Injekt.get(),
    val filerDao: FilterDao = Injekt.get(),
    private val userNotifierUpdatePreferences: UserNotifierUpdatePreferences = Injekt.get(),
) : ScreenModel {

    /**
     * The top section starts as the last one stored, so the choice outlasts the app's restarts.
     */
    val mutableState = MutableStateFlow(
        State(selectTopSection = userNotifierUpdatePreferences.lastUsedTopFiler().get()),
    )
    val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * The feed loads when the model is made.
     */
    init {
        init()
    }

    /**
     * Loads the whole feed anew: the screen shows the loading state until the first list arrives.
     */
    fun init() {
        // Clears an earlier error, so a retry or pull to refresh shows loading in place of the
        // error.
        mutableState.update { it.copy(isLoading = true, isError = false, isErrorText = "") }
        // The feed's lists are loaded in this model's scope, so they stop when it is disposed.
        getLastReaderScope(screenModelScope)
        // The top list has its own loading and error flags, so its failure never puts the whole
        // feed in error.
        top()
    }

    /**
     * Chooses the top section and keeps it as the last used one; the screen then calls [top].
     */
    fun setTop(section: Int) {
        // Stored before the state changes. Nothing loads here, so top must be called after it.
        userNotifierUpdatePreferences.lastUsedTopFiler().set(section)
        mutableState.update { it.copy(selectTopSection = section) }
    }

    /**
     * Loads the top list of the chosen section; a failure is kept as the section's own error text
     * and leaves the rest of the feed as it is.
     */
    fun top() {
        // Clears the section's earlier error so it shows loading while the request runs.
        mutableState.update { it.copy(isLoadingTop = true, isErrorTextTop = "") }
        // The section is read from state when the request is built, so it is the one set by the
        // latest setTop.
        requestWithList(
            { browseNetworkDataSource.top(state.value.selectTopSection, TOP_LIMIT) },
            screenModelScope,
            { list -> mutableState.update { it.copy(topList = list, isLoadingTop = false, isErrorTextTop = "") } },
            { message -> mutableState.update { it.copy(isLoadingTop = false, isErrorTextTop = message) } },
        )
    }

    /**
     * The title of the blog category [id], read from the stored filters off the main thread.
     */
    suspend fun getTextType(id: Int): String = withContext(Dispatchers.IO) { getTextTypeScope(id) }

    /**
     * A failed feed request: loading ends and the error screen shows [message].
     */
    fun accessErrorState(message: String) {
        // Only the feed's flags change; the top list and its own error are left as they are.
        mutableState.update { it.copy(isLoading = false, isError = true, isErrorText = message) }
    }

    /**
     * The feed's lists and flags; [selectTopSection] is the chosen top section, [topList] its list.
     */
    data class State(
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val isErrorText: String = "",
        val adsList: List<BaseItemList> = listOf(),
        val updateList: List<LastUpdate> = listOf(),
        val collectionsRandom: List<CollectionBook> = listOf(),
        val newBooksList: List<BaseItemList> = listOf(),
        val trendsList: List<BaseItemList> = listOf(),
        val blogsList: List<BlogEntity> = listOf(),
        val selectTopSection: Int = 5,
        val topList: List<BaseItemList> = listOf(),
        val isLoadingTop: Boolean = true,
        val isErrorTextTop: String = "",
    ) {
        /** A pull to refresh reloads the feed, so its indicator follows the loading flag. */
        val isRefreshingData: Boolean get() = isLoading
    }

    private companion object {
        /** The top section shows fifteen books. */
        const val TOP_LIMIT = 15
    }
}
