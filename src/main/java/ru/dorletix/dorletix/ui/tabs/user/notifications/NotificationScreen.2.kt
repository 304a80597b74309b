package ru.dorletix.dorletix.ui.tabs.user.notifications

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.paging.compose.collectAsLazyPagingItems
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlinx.coroutines.launch
import ru.dorletix.presentation.tabs.user.notifications.NotificationComponent
import ru.dorletix.dorletix.ui.screen.book.BookScreen
import ru.dorletix.dorletix.ui.screen.reader.ReaderScreen

/**
 * As an object with a unique key, the screen keeps one navigator entry, and its screen model is
 * scoped to that entry.
 */
object NotificationScreen : Screen {
    override val key = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val scope = rememberCoroutineScope()
        val notificationScreenModel = rememberScreenModel { NotificationScreenModel() }
        val state by notificationScreenModel.state.collectAsState()
        val pagingItems = notificationScreenModel.createNotificationFlow.collectAsLazyPagingItems()
        val snackbarHostState = notificationScreenModel.snackbarHostState

        // Both the screen model state and the paged list are reloaded together, so the header data
        // and the list items stay in step after a pull to refresh.
        val refresh: () -> Unit = {
            scope.launch {
                with(notificationScreenModel) {
                    refresh()
                    pagingItems.refresh()
                }
            }
        }

        val dismissDialog = {
            notificationScreenModel.setDialog(null)
        }

        // Back always pops this screen, so back is never passed on to an outer handler.
        BackHandler(
            onBack = {
                navigator.pop()
            },
            enabled = true
        )

        NotificationComponent(
            state = state,
            notifications = pagingItems,
            snackbarHostState = snackbarHostState,
            onRefresh = { refresh() },
            onBack = navigator::pop,
            setModal = { notificationScreenModel.setDialog(NotificationScreenModel.Dialog.NotificationInfo) },
            deleteNotification = { all ->
                notificationScreenModel.deleteNotification(all) {
                    // The model only deletes; the list is paged separately, so it must be reloaded
                    // here or the deleted item stays on screen.
                    pagingItems.refresh()
                }
            },
            setDeleteDialog = { notificationID ->
                notificationScreenModel.setDialog(NotificationScreenModel.Dialog.DeleteItem(notificationID))
            },
            onBookClick = { bookId ->
                navigator.push(BookScreen(bookId))
            },
            onNotificationClick = { url, messageInfo ->
                navigator.push(ReaderScreen(url, messageInfo))
            }
        )

        LifecycleEffect({})

        // Only the info and single-delete dialogs render anything; DeleteAll and no dialog show
        // nothing.
        when (val dialog = state.dialog) {
            NotificationScreenModel.Dialog.NotificationInfo ->
                DialogInt(
                    onDismiss = dismissDialog,
                )

            is NotificationScreenModel.Dialog.DeleteItem ->
                DialogDelete(
                    onDismiss = dismissDialog,
                    onDelete = {
                        notificationScreenModel.deleteNotification(notificationId = dialog.notification_id) {
                            // The dialog captured the notification id when it was opened, so the
                            // delete targets that item even if the list has since changed.
                            pagingItems.refresh()
                        }
                    }
                )

            NotificationScreenModel.Dialog.DeleteAll -> {}
            null -> {}
            else -> {}
        }
    }
}
