package ru.dorletix.dorletix.ui.tabs.user.notifications

import androidx.compose.material3.SnackbarHostState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update
import ru.dorletix.core.requestNotResult
import ru.dorletix.data.db.user.notifications.NotificationEntityItem
import ru.dorletix.data.user.UserUpdater
import ru.dorletix.domain.user.UserNetworkDataSource
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Model of the notifications: pages them (40 a page) through [createNotificationFlow], deletes
 * one, the seen ones or all of them on the server, and holds the screen's dialog.
 */
class NotificationScreenModel(
    val userNetworkDataSource: UserNetworkDataSource = Injekt.get(),
    val userRepository: UserUpdater = Injekt.get(),
) : StateScreenModel<NotificationScreenModel.State>(State()) {

    /**
     * Held by the model, so the snackbar messages from deletions outlive recomposition.
     */
    val snackbarHostState = SnackbarHostState()

    /** The paged notifications; the screen reloads them after a refresh or a deletion. */
    val createNotificationFlow: Flow<PagingData<NotificationEntityItem>> =
        Pager(
            PagingConfig(pageSize = 40, enablePlaceholders = false),
            pagingSourceFactory = NotificationPagingSourceProvider(this),
        ).flow.cachedIn(screenModelScope)

    /** A paging source over the notifications; it reports the end of each load to [isRefresh]. */
    fun getLastUpdate(isRefresh: (Boolean) -> Unit): PagingSource<Int, NotificationEntityItem> =
        NotificationPagingSource(this, isRefresh)

    /** Sets whether a load of the list is running. */
    fun isRefresh(refresh: Boolean) {
        // Called by the paging source with false when a load ends.
        mutableState.update { it.copy(isRefreshingData = refresh) }
    }

    /** Marks the list as reloading; the screen then reloads its pages. */
    fun refresh() {
        // Only sets the flag; the screen that watches it reloads the pages.
        isRefresh(true)
    }

    /** Shows [dialog], or closes the open one with null. */
    fun setDialog(dialog: Dialog?) {
        // Null closes the open dialog.
        mutableState.update { it.copy(dialog = dialog) }
    }

    /**
     * Deletes every notification when [all] is true, else only the seen ones; on success
     * [onSuccess] runs and the server's message is shown, a failure only shows its message.
     */
    fun deleteNotification(all: Boolean, onSuccess: () -> Unit) {
        // This Boolean overload serves both bulk deletions; the Int overload deletes a single
        // notification.
        requestNotResult(
            { requestNotificationDelete(this, all) },
            screenModelScope,
            { message -> showDeleteSuccess(this, message, onSuccess) },
            { message -> snackbarHostState.showSnackbar(message) },
        )
    }

    /**
     * Deletes the notification [notificationId]; on success [onSuccess] runs and the server's
     * message is shown, a failure only shows its message.
     */
    fun deleteNotification(notificationId: Int, onSuccess: () -> Unit) {
        // Its success goes through a different handler from the bulk deletion's.
        requestNotResult(
            { userNetworkDataSource.getNotificationDeleteId(notificationId) },
            screenModelScope,
            { message -> showDeleteSuccessAgain(this, message, onSuccess) },
            { message -> snackbarHostState.showSnackbar(message) },
        )
    }

    /** The dialogs of the screen: the note on how long notifications are kept, deletions. */
    sealed class Dialog {
        /**
         * Needs no data, so a single object serves every use.
         */
        object NotificationInfo : Dialog()
        /**
         * Carries the id, so the confirmation deletes the notification that was picked.
         */
        data class DeleteItem(val notification_id: Int) : Dialog()
        object DeleteAll : Dialog()
    }

    /** The open dialog, none at first, and whether the list is reloading. */
    data class State(
        val dialog: Dialog? = null,
        val isRefreshingData: Boolean = false,
    )
}
