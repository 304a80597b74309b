package ru.dorletix.dorletix.ui.tabs.user

import cafe.adriel.voyager.navigator.Navigator
import V2.m_2
import Y2.g_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.commonKeyGeneration
import kotlin.text.StringsKt
import ru.dorletix.data.db.user.component.InfoUserComponent
import ru.dorletix.domain.user.UserPreferences
import ru.dorletix.presentation.tabs.user.UserComponent
import ru.dorletix.presentation.util.collectAsState
import ru.dorletix.dorletix.presentation.util.Tab
import ru.dorletix.dorletix.ui.main.HomeScreen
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
    /**
     * The key comes from commonKeyGeneration() instead of a fixed string.
     */
    override val key: String
        get() = commonKeyGeneration()

    @Composable
    override fun Content() {
        val navigator = m_2.e(m_2.a)

        val model = rememberScreenModel { UserScreenModel(isCurrentUser = true) }

        val state by model.state.collectAsState()
        // The id is read straight from preferences on each recomposition, not observed. Reviews,
        // bookmarks and karma use this id, while collections use model.user_id instead.
        val userId = model.userPreferences.userId().get()

        UserComponent(
            userInfo = state,
            userSearchClick = { navigator.d(UserSearchScreen()) },
            infoClick = {
                model.dialog = UserScreenModel.Dialog.InfoUser
                model.getUserGiftBadge()
            },
            messageClick = { navigator.d(MessageScreen()) },
            settingsClick = { navigator.d(SettingsScreen.toMainScreen()) },
            toReviewsClick = { navigator.d(ReviewBookScreen(userId)) },
            toCollectionsClick = {
                navigator.d(
                    CollectionList(
                        userId = model.user_id
                    )
                )
            },
            toAdminpanelClick = { navigator.d(AdminPanelScreen()) },
            onRefresh = {
                model.updateUser()
            },
            toTickets = { navigator.d(UserTicket()) },
            toNotifications = { navigator.d(NotificationScreen) },
            toPaymentBalance = { navigator.d(PaymentBalance()) },
            toBookMarks = { navigator.d(UserBookScreen(userId)) },
            toKarma = { navigator.d(KarmaScreen(userId)) },
        )
        // The dialog is chosen from the collected state, not from model.dialog. Setting
        // model.dialog in a click only shows or hides the dialog once that change reaches the
        // state.
        when (state.dialog) {
            UserScreenModel.Dialog.InfoUser -> {
                // The info dialog draws only after model.userInfo is loaded. Until then the
                // InfoUser state shows nothing, and closing it is not possible from here.
                model.userInfo?.let { user ->
                    InfoUserComponent(
                        userInfo = user,
                        onCloseRequest = {
                            model.dialog = null
                        }
                    )
                }
            }

            null -> Unit
        }
        // Each time the screen starts, the user is refreshed again, so returning from a pushed
        // screen reloads the profile. The pull-to-refresh handler does the same.
        LifecycleEffect(
            onStarted = {
                model.updateUser()
            }
        )
    }

    override val options: g_2
        @Composable get() {
            // The tab options are rebuilt from the stored balance flow, so the tab label follows
            // balance changes without the screen model.
            val userPreferences: UserPreferences = Injekt.get()
            val userBalance by userPreferences.userBalance().collectAsState()

            return g_2(4u, StringsKt.U(userBalance), null)
        }

    /**
     * Reselecting this tab ignores the given navigator and calls HomeScreen.reopen instead.
     */
    override suspend fun onReselect(navigator: Navigator) {
        HomeScreen.reopen(Unit)
    }
}
