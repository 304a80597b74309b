/*
 * Provides the notification list screen and its two dialogs. The screen takes its state and a
 * paging flow from a screen model it remembers. It passes them, with navigation and delete
 * callbacks, to a shared list component. The dialog shown is picked from the model's state, so
 * opening or closing one means calling setDialog. Each delete passes a callback that reloads the
 * paged list.
 */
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
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton

/**
 * A singleton screen; its key is created once, so every push of it reuses the same key.
 */
object NotificationScreen : Screen {
    override val key = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val scope = rememberCoroutineScope()
        // rememberScreenModel keeps one model for this screen across recompositions, so state and
        // paging survive them.
        val notificationScreenModel = rememberScreenModel { NotificationScreenModel() }
        val state by notificationScreenModel.state.collectAsState()
        val pagingItems = notificationScreenModel.createNotificationFlow.collectAsLazyPagingItems()
        val snackbarHostState = notificationScreenModel.snackbarHostState

        // Runs in the composition's scope. Inside with, refresh() is the model's method, not this
        // lambda. The model's refresh is called before the paged items reload.
        val refresh: () -> Unit = {
            scope.launch {
                with(notificationScreenModel) {
                    refresh()
                    pagingItems.refresh()
                }
            }
        }

        // Setting the dialog to null makes the when below render no dialog.
        val dismissDialog = {
            notificationScreenModel.setDialog(null)
        }

        // Always enabled, so system back pops this screen just like the back button does.
        BackHandler(
            onBack = {
                navigator.pop()
            },
            enabled = true
        )

        NotificationComponent(
            userState = state,
            notificationList = pagingItems,
            snackbarHostState = snackbarHostState,
            onRefresh = { refresh() },
            onClickBack = navigator::pop,
            onClickInfo = { notificationScreenModel.setDialog(NotificationScreenModel.Dialog.NotificationInfo) },
            onClickDelete = { all ->
                notificationScreenModel.deleteNotification(all) {
                    pagingItems.refresh()
                }
            },
            onClickLong = { notificationID ->
                notificationScreenModel.setDialog(NotificationScreenModel.Dialog.DeleteItem(notificationID))
            },
            onClickBook = { bookId ->
                navigator.push(BookScreen(bookId))
            },
            onClickChapter = { url, messageInfo ->
                navigator.push(ReaderScreen(url, messageInfo))
            }
        )

        LifecycleEffect({})

        // Binding the dialog to a val lets the DeleteItem branch smart-cast and read its
        // notification ID.
        when (val dialog = state.dialog) {
            NotificationScreenModel.Dialog.NotificationInfo ->
                DialogInt(
                    onDismissRequest = dismissDialog,
                )

            is NotificationScreenModel.Dialog.DeleteItem ->
                DialogDelete(
                    onDismissRequest = dismissDialog,
                    onClickDelete = {
                        notificationScreenModel.deleteNotification(notificationId = dialog.notification_id) {
                            pagingItems.refresh()
                        }
                    }
                )

            // DeleteAll and null draw nothing here, so a DeleteAll state shows no dialog.
            NotificationScreenModel.Dialog.DeleteAll -> {}
            null -> {}
            else -> {}
        }
    }
}

// Content of the dialog's confirm TextButton
internal val okButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "Окей")
}

/**
 * Info icon shown at the top of the retention dialog.
 */
internal val deletionInfoIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Info, contentDescription = "Информация о удалении")
}

/**
 * Body text of the retention dialog, which states how long read and unread notifications are kept.
 */
internal val retentionNotice: @Composable () -> Unit = {
    Text(
        text = "Прочитанные уведомления хранятся 7 дней, непрочитанные - 30 дней.",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.labelMedium
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DialogDelete(onDismissRequest: () -> Unit, onClickDelete: () -> Unit) {
    // A tap outside the dialog, or a back press, calls onDismissRequest only, so nothing is
    // deleted.
    BasicAlertDialog(onDismissRequest = onDismissRequest) {
        Surface(
            shape = MaterialTheme.shapes.medium,
            tonalElevation = 6.dp,
            shadowElevation = 10.dp
        ) {
            // The whole padded column is the tap target, not only the text.
            Column(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .clickable {
                        // The dialog closes first, then the deletion is started. The caller's
                        // delete callback then runs with the dialog already cleared.
                        onDismissRequest()
                        onClickDelete()
                    }
        ) {
             Text(

                text = "\u0423\u0434\u0430\u043b\u0438\u0442\u044c",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium
             )
            }
        }
    }
}

@Composable
fun DialogInt(onDismissRequest: () -> Unit) {
    // The only button is confirm, and it just dismisses the dialog. No other action is taken from
    // it.
    AlertDialog(

        onDismissRequest = onDismissRequest,
        confirmButton = {

            TextButton(onClick = onDismissRequest, content = okButtonContent)
        },
        icon = deletionInfoIcon,
        text = retentionNotice,
        shape = MaterialTheme.shapes.medium,

        containerColor = MaterialTheme.colorScheme.background,
    )
}
