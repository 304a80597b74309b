package ru.dorletix.dorletix.ui.main.adminpanel

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.dorletix.data.db.user.message.MessageEntity
import ru.dorletix.data.db.user.notifications.NotificationEntityItem
import ru.dorletix.data.user.UserNotification
import ru.dorletix.data.user.UserUpdateJob
import ru.dorletix.domain.user.UserNetworkDataSource
import ru.dorletix.domain.user.UserPreferences
import ru.dorletix.domain.user.message.MessageNetworkSource
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

class AdminPanelScreen : Screen {
    override val key: ScreenKey = uniqueScreenKey
    val userPreferences: UserPreferences = Injekt.get()
    private val userNetworkDataSource: UserNetworkDataSource = Injekt.get()
    private val messageNetworkSource: MessageNetworkSource = Injekt.get()
    private lateinit var notifier: UserNotification


    @Composable
    override fun Content() {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        notifier = UserNotification(context)
        val navigator = LocalNavigator.currentOrThrow

        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    modifier = Modifier
                        .fillMaxWidth(),
                    navigationIcon = {
                        IconButton(
                            onClick = {
                                navigator.pop()
                            }
                        ) {
                        }
                    },

                    actions = {}
                )
            },
            bottomBar = {
            },
            content = {
                Column(
                    modifier = Modifier.padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    val callback1 = {  }
                    val callback2 = { coroutineScope.launch { withMessage(context) } }
                    val callback3 = { coroutineScope.launch { testNotifi(context) } }
                    val callback4 = {
                        userPreferences.oldVisibleNotificationId().set(0)
                        userPreferences.oldVisibleMessageId().set(0)
                    }
                    val callback5 = {
                        UserUpdateJob.runNow(context)
                    }
                    val callback6 = {
                        UserUpdateJob.setupTask(context)
                    }
                    val callback7 = {
                        UserUpdateJob.cancelAllWorks(context)
                    }
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Button({
                            callback7()
                            callback6()
                            callback5()
                        }) {
                            Text("updateNotify")
                        }
                        Button({ callback7() }) {
                            Text("cancelNotify")
                        }
                        Button({ callback4() }) {
                            Text("resetNotifi")
                        }
                        Button({
                            callback2()
                            callback3()
                        }) {
                            Text("testAll")
                        }
                        Button({ callback3() }) {
                            Text("testNotifi")
                        }
                        Button({ callback2() }) {
                            Text("testMessage")
                        }
                        Button({ callback1() }) {
                            Text("testError")
                        }
                    }
                }

            },
        )
    }

    private suspend fun withMessage(context: Context) {
        val userNewMail = userPreferences.userNewMail().get()
        val oldVisibleId = userPreferences.oldVisibleMessageId().get()
        coroutineScope {
            val userUnreadNotification =
                async { userNetworkDataSource.getUserUnreadMessages().getOrThrow() }.await()

            if (userNewMail != userUnreadNotification && oldVisibleId != userNewMail) {
                val response = messageNetworkSource.getMessages().getOrThrow()
                val unreadMessage = response.filter { IncomingMessage -> !IncomingMessage.isRead }
                    .maxByOrNull { IncomingMessage -> IncomingMessage.id }
                if (unreadMessage != null && unreadMessage.id != oldVisibleId) {
                    withMessageNotification(context, unreadMessage) { lastId ->
                        userPreferences.oldVisibleMessageId().set(lastId)
                    }
                }
            }
        }
    }

    // Shows the notification for a message, then reports its id through onShown
    private suspend fun withMessageNotification(
        context: Context,
        message: MessageEntity,
        onShown: (Int) -> Unit
    ) {
        coroutineScope {
            withContext(Dispatchers.Main) {
                notifier.showUserNewNotification(
                    context.stringResource(MR.strings.menu_messages),
                    message.heading ?: "",
                    message.avatar ?: "",
                    context
                )
            }
            onShown(message.id)
        }
    }

    suspend fun testNotifi(context: Context) {
        val newMessagesCount = userPreferences.userNewNotices().get()
        val oldVisibleId = userPreferences.oldVisibleNotificationId().get()
        coroutineScope {
            val newNotificationCount =
                async { userNetworkDataSource.getUserNotifications().getOrThrow() }.await()
            if (newNotificationCount != newMessagesCount && oldVisibleId != newNotificationCount) {
                val response = userNetworkDataSource.getNotifications().getOrThrow()
                val unreadNotice = response.filter { IncomingNotice -> !IncomingNotice.isRead }
                    .maxByOrNull { IncomingNotice -> IncomingNotice.id }
                if (unreadNotice != null && unreadNotice.id != oldVisibleId) {
                    withUpdateNotification(unreadNotice, context) { lastId ->
                        userPreferences.oldVisibleNotificationId().set(lastId)
                    }
                }
            }
        }
    }

    // Shows the notification for a notice, then reports its id through onShown
    private suspend fun withUpdateNotification(
        notice: NotificationEntityItem,
        context: Context,
        onShown: (Int) -> Unit
    ) {
        coroutineScope {
            withContext(Dispatchers.Main) {
                notifier.showUserNewNotification(
                    context.stringResource(MR.strings.menu_messages),
                    notice.heading ?: "",
                    notice.avatar ?: "",
                    context
                )
            }
            onShown(notice.id)
        }
    }

}
