package ru.dorletix.dorletix.ui.main.adminpanel

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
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
import ru.dorletix.core.requestWithListCoroutine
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
    internal val userNetworkDataSource: UserNetworkDataSource = Injekt.get()
    internal val messageNetworkSource: MessageNetworkSource = Injekt.get()
    internal lateinit var notifier: UserNotification


    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        notifier = UserNotification(context)
        val navigator = LocalNavigator.currentOrThrow

        Scaffold(
            topBar = {
                TopAppBar(
                    title = AdminPanelScreenLambdas.titleText,
                    modifier = Modifier
                        .fillMaxWidth(),
                    navigationIcon = {
                        IconButton(
                            onClick = {
                                navigator.pop()
                            }
                        ) {
                            AdminPanelScreenLambdas.backIcon()
                        }
                    },

                    actions = AdminPanelScreenLambdas.emptyActions
                )
            },
            bottomBar = AdminPanelScreenLambdas.emptyBottomBar,
            content = { contentPadding ->
                AdminPanelContentPadding(context, this, coroutineScope)(contentPadding)
            },
        )
    }

    /**
     * Shows a notification for each unseen message newer than the last one shown, as the update
     * job does, when the stored unread count is above zero.
     */
    internal suspend fun withMessage(context: Context) {
        val userNewMail = userPreferences.userNewMail().get()
        val oldVisibleId = userPreferences.oldVisibleMessageId().get()
        coroutineScope {
            notifyUnseenMessages(this, userNewMail, oldVisibleId, context)
        }
    }

    // Shows the notification for a message, then reports its id through onShown
    internal suspend fun withMessageNotification(
        context: Context,
        message: MessageEntity,
        onShown: (Int) -> Unit
    ) {
        coroutineScope {
            showMessageNotification(this@AdminPanelScreen, message, { onShown(message.last_message.id) }, context)
        }
    }

    /**
     * Shows a notification for each unseen notice newer than the last one shown, as the update
     * job does, when the stored count of new notices is above zero.
     */
    suspend fun testNotifi(context: Context) {
        val newMessagesCount = userPreferences.userNewNotices().get()
        val oldVisibleId = userPreferences.oldVisibleNotificationId().get()
        coroutineScope {
            if (newMessagesCount > 0) {
                requestWithListCoroutine(
                    { fetchNotifications(newMessagesCount) },
                    { list -> notifyUnseen(list, oldVisibleId, context, this) },
                    AdminPanelScreenLogError(this),
                )
            }
        }
    }

    // Shows the notification for a notice, then reports its id through onShown
    internal suspend fun withUpdateNotification(
        notice: NotificationEntityItem,
        context: Context,
        onShown: (Int) -> Unit
    ) {
        coroutineScope {
            showUpdateNotification(notice, this@AdminPanelScreen, { onShown(notice.id) }, context)
        }
    }

}
