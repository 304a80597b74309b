/*
 * Shows the signed-in user's profile tab. Each callback of UserComponent either pushes a screen on
 * the navigator or calls a UserScreenModel that is kept for the tab's lifetime. The model's state
 * flow feeds both the component and the dialog switch below it, while the info callback sets
 * model.dialog. Each time the tab starts, the user is reloaded. The tab title shows the stored
 * balance from preferences, and reselecting the tab reopens the home screen.
 */
package ru.dorletix.dorletix.ui.tabs.user

import android.content.Intent
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.tab.TabOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.core.model.rememberScreenModel
import ru.dorletix.data.db.user.component.InfoUserComponent
import ru.dorletix.domain.user.UserPreferences
import ru.dorletix.presentation.tabs.user.UserComponent
import ru.dorletix.presentation.util.collectAsState
import ru.dorletix.dorletix.presentation.util.Tab
import ru.dorletix.dorletix.ui.main.HomeScreen
import ru.dorletix.dorletix.ui.main.MainActivity
import ru.dorletix.dorletix.ui.screen.collection.collectionList.CollectionList
import ru.dorletix.dorletix.ui.screen.setting.SettingsScreen
import ru.dorletix.dorletix.ui.tabs.user.karma.KarmaScreen
import ru.dorletix.dorletix.ui.tabs.user.message.message.MessageScreen
import ru.dorletix.dorletix.ui.tabs.user.notifications.NotificationScreen
import ru.dorletix.dorletix.ui.tabs.user.paymentBalance.PaymentBalance
import ru.dorletix.dorletix.ui.tabs.user.review.ReviewBookScreen
import ru.dorletix.dorletix.ui.tabs.user.searchUser.UserSearchScreen
import ru.dorletix.dorletix.ui.tabs.user.tickets.UserTicket
import ru.dorletix.dorletix.ui.tabs.user.userBook.UserBookScreen
import ru.dorletix.dorletix.ui.main.adminpanel.AdminPanelScreen
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

public object UserTab : Tab {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current

        // rememberScreenModel keeps one model across recompositions, so the loaded state and any
        // open dialog survive redraws.
        val model = rememberScreenModel { UserScreenModel(isCurrentUser = true) }

        val state by model.state.collectAsState()
        // This is read from preferences on every recomposition. The review, book and karma screens
        // get this id, while the collection list gets model.user_id instead.
        val userId = model.userPreferences.userId().get()

        UserComponent(
            userState = state,
            onClickSearchUser = { navigator.push(UserSearchScreen()) },
            onClickInfo = {
                model.dialog = UserScreenModel.Dialog.InfoUser
                model.getUserGiftBadge()
            },
            onClickMessage = { navigator.push(MessageScreen()) },
            onClickSetting = { navigator.push(SettingsScreen.toMainScreen()) },
            onClickUserReview = { navigator.push(ReviewBookScreen(userId)) },
            onClickUserCollection = {
                navigator.push(
                    CollectionList(
                        userId = model.user_id
                    )
                )
            },
            onClickAdmin = { navigator.push(AdminPanelScreen()) },
            onClickUpdate = {
                model.updateUser()
            },
            onClickRetry = { model.updateUser() },
            onClickTicket = { navigator.push(UserTicket()) },
            onClickNotifications = { navigator.push(NotificationScreen) },
            onClickReplenishBalance = { navigator.push(PaymentBalance()) },
            onClickUserBook = { navigator.push(UserBookScreen(userId)) },
            onClickUserKarma = { navigator.push(KarmaScreen(userId)) },
            onClickLogout = {
                // With the sign-in flag cleared, the restarted main activity sends the user to
                // sign in, as on a first start.
                model.logout()
                context.startActivity(
                    Intent(context, MainActivity::class.java).apply {
                        // CLEAR_TASK only takes effect together with NEW_TASK. Together they drop
                        // the whole back stack, so Back cannot return to screens of the signed-out
                        // user.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                )
            },
        )
        // The dialog is chosen from the collected state, so it appears on the recomposition after
        // state.dialog changes.
        when (state.dialog) {
            UserScreenModel.Dialog.InfoUser -> {
                // If userInfo is still null, nothing is drawn even though the dialog is set. The
                // dialog shows once a later recomposition sees the user.
                model.userInfo?.let { user ->
                    InfoUserComponent(
                        user = user,
                        onDismissRequest = {
                            model.dialog = null
                        }
                    )
                }
            }

            null -> Unit
        }
        // This runs on every start, not only the first. Returning to the tab from a pushed screen
        // therefore reloads the user.
        LifecycleEffect(
            onStarted = {
                model.updateUser()
            }
        )
    }

    override val options: TabOptions
        @Composable get() {
            val userPreferences: UserPreferences = Injekt.get()
            // Collecting the preference as state recomposes the title whenever the stored balance
            // changes.
            val userBalance by userPreferences.userBalance().collectAsState()

            // The trimmed balance text is the tab title, with 4u as the tab index and no icon.
            return TabOptions(4u, userBalance.trim(), null)
        }

    override suspend fun onReselect(navigator: Navigator) {
        // The given navigator is not used. Reselecting always reopens the home screen through
        // HomeScreen.reopen.
        HomeScreen.reopen(Unit)
    }
}
