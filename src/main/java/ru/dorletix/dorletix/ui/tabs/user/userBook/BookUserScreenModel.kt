package ru.dorletix.dorletix.ui.tabs.user.userBook

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.getValue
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
import ru.dorletix.core.prefs.PreferenceMutableState
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.domain.mainscreen.model.DisplayMode
import ru.dorletix.domain.ui.UiPreferences
import ru.dorletix.domain.user.UserNetworkDataSource
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The books of the user [user_id], paged through [stateFlow] and laid out like the catalog (its
 * display mode and column counts), with the bookmark dialogs of a long-pressed book.
 */
class BookUserScreenModel(
    val user_id: Int,
    val userNetworkDataSource: UserNetworkDataSource = Injekt.get(),
    uiPreferences: UiPreferences = Injekt.get(),
) : StateScreenModel<BookUserScreenModel.State>(State()) {

    val snackbarHostState = SnackbarHostState()

    /** How the books are shown. */
    val displayMode: DisplayMode by PreferenceMutableState(
        uiPreferences.displayMode(),
        screenModelScope,
    )

    /**
     * Both column settings are read once here; each call wraps the one for its orientation in a
     * new PreferenceMutableState.
     */
    private val portraitColumns = uiPreferences.portraitColumns()
    private val landscapeColumns = uiPreferences.landscapeColumns()

    /**
     * The paged books: one pager for the screen's life, which the screen reloads through its
     * paging items.
     */
    val stateFlow: StateFlow<Flow<PagingData<BookUserMarked>>> =
        BookUserPagingFlow(state.take(1), this)
            .stateIn(screenModelScope, SharingStarted.Eagerly, emptyFlow())

    /** The number of grid columns for the orientation, as a stored setting (0 fits the width). */
    fun getColumnsPreferenceForCurrentOrientation(isLandscape: Boolean): PreferenceMutableState<Int> =
        PreferenceMutableState(if (isLandscape) landscapeColumns else portraitColumns, screenModelScope)

    /** A paging source over the user's books; it reports the end of each load to [isRefresh]. */
    fun getList(isRefresh: (Boolean) -> Unit) = BookUserPagingSource(this, isRefresh)

    /** Sets whether a load of the list is running. */
    fun isRefresh(refresh: Boolean) {
        // Only the loading flag changes; an open dialog stays.
        mutableState.update { it.copy(isRefreshingData = refresh) }
    }

    /** Shows [dialog], or no dialog when null. */
    fun setDialog(dialog: Dialog?) {
        // Only one dialog can be open at a time, because setting one replaces the last.
        mutableState.update { it.copy(dialog = dialog) }
    }

    /**
     * The dialogs a long-pressed book can open. State holds at most one of them.
     */
    sealed interface Dialog {
        /** The edit sheet of the long-pressed book. */
        data class EditBookmarkSheet(val baseItemList: BaseItemList) : Dialog

        /** The choice of a bookmark list for the book [idBook], [tupe] being its current one. */
        data class ChangeBookmarkDialog(val idBook: Int, val tupe: Int) : Dialog

        /** The confirmation of removing the book [idBook] from the bookmarks. */
        data class BookmarkDeleteSheet(val idBook: Int) : Dialog
    }

    /**
     * A null dialog means none is shown. isRefreshingData changes only through isRefresh.
     */
    data class State(
        val dialog: Dialog? = null,
        val isRefreshingData: Boolean = false,
    ) {
        /** Whether a load of the list is running. */
        fun isRefreshing(): Boolean = isRefreshingData
    }
}
