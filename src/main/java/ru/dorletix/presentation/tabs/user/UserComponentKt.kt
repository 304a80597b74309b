/*
 * Renders a user profile tab from a UserScreenModel.State, choosing one of three views: a loading
 * screen, an error screen with a retry action, or a scrolling profile drawn over a background
 * image. The composable keeps no state of its own beyond the remembered scroll position. Every
 * click is forwarded to a lambda supplied by the caller. The meUser flag switches between the
 * viewer's own profile, which shows account actions, and another user's profile, which shows a
 * back button instead.
 */
package ru.dorletix.presentation.tabs.user

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dorletix.R
import ru.dorletix.core.theme.secondarySystemBackground
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.tabs.user.component.BackUserButton
import ru.dorletix.presentation.tabs.user.component.BackgroundImage
import ru.dorletix.presentation.tabs.user.component.UserInfo
import ru.dorletix.presentation.tabs.user.component.UserMeAction
import ru.dorletix.presentation.tabs.user.component.UserNavigation
import ru.dorletix.dorletix.ui.tabs.user.UserScreenModel

/**
 * isLoading is checked before isError, so a state with both flags set shows the loading screen.
 * The profile body is composed only when neither flag is set. Only userState and the info, karma,
 * book, review and collection callbacks are required; the others default to doing nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserComponent(
    onClickInfo: () -> Unit,
    meUser: Boolean = true,
    onClickUserKarma: () -> Unit,
    onClickUserBook: () -> Unit,
    onClickUserReview: () -> Unit,
    onClickUserCollection: () -> Unit,
    onClickAdmin: () -> Unit = {},
    onClickRetry: () -> Unit = {},
    onClickTicket: () -> Unit = {},
    onClickUpdate: () -> Unit = {},
    onBackClicked: () -> Unit = {},
    onClickMessage: () -> Unit = {},
    onClickSetting: () -> Unit = {},
    userState: UserScreenModel.State,
    onClickSearchUser: () -> Unit = {},
    onClickNotifications: () -> Unit = {},
    onClickReplenishBalance: () -> Unit = {},
    onClickLogout: () -> Unit = {},
) {
    val colors = MaterialTheme.colorScheme
    ScaffoldPadding(
        containerColor = colors.secondarySystemBackground,
    ) { contentPadding ->
        if (userState.isLoading) {
            // The loading screen gets a bare Modifier, so the scaffold's contentPadding is not
            // applied to it.
            LoadingScreen(Modifier)
        } else if (!userState.isError) {
            // BackgroundImage is the Box's first child, so the scrolling Column is drawn on top of
            // it.
            Box {
                // Fallback background when the user has no premium image
                BackgroundImage(
                    url = userState.userPremium?.url
                        ?: "https://images.example/i/translation/24/1/15374.jpg",
                )
                // Padding comes before verticalScroll, so the scaffold insets stay fixed and only
                // the inner content scrolls; that content ends above the home screen's bottom bar
                // (80 dp), which is drawn over the tabs.
                Column(
                    modifier = Modifier
                        .padding(paddingValues = contentPadding)
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 80.dp)
                        .fillMaxSize(),
                ) {
                    // When user is null, the Column stays empty and only the background image
                    // shows, with no loading or error view.
                    userState.user?.let { userMeEntity ->
                        Box(
                            modifier = Modifier.height(120.dp),
                        ) {
                            // The 120 dp Box is kept on both kinds of profile as top spacing. It
                            // holds the back button only when viewing someone else.
                            if (!meUser) {
                                BackUserButton(onBackClicked)
                            }
                        }
                        // Premium color, gifts and badges come straight from the state. A null
                        // userPremium passes a null username color.
                        UserInfo(
                            meUser = meUser,
                            userColorLogin = userState.userPremium?.color_username,
                            onClickInfo = onClickInfo,
                            listGift = userState.userGift,
                            listBadge = userState.userBadges,
                            onClickMessage = onClickMessage,
                            onClickSearchUser = onClickSearchUser,
                            onClickSetting = onClickSetting,
                            onClickNotifications = onClickNotifications,
                            userMeEntity = userMeEntity,
                        )
                        if (meUser) {
                            // Balance, ticket, update, admin and logout actions belong only to the
                            // viewer's own profile.
                            UserMeAction(
                                userMeEntity = userMeEntity,
                                onClickReplenishBalance = onClickReplenishBalance,
                                onClickTicket = onClickTicket,
                                onClickUpdate = onClickUpdate,
                                onClickAdmin = onClickAdmin,
                                onClickLogout = onClickLogout,
                            )
                        }
                        // Shown for both own and other profiles, with the team and collection
                        // lists taken from the state.
                        UserNavigation(
                            userMeEntity = userMeEntity,
                            userTeams = userState.userTeam,
                            userCollection = userState.userCollection,
                            onClickUserBook = onClickUserBook,
                            onClickUserKarma = onClickUserKarma,
                            onClickUserReview = onClickUserReview,
                            onClickUserCollection = onClickUserCollection,
                        )
                    }
                }
            }
        } else {
            // Pressing Retry only calls onClickRetry. The caller must reload and move the state
            // back to loading for this screen to leave.
            EmptyScreen(
                message = userState.isErrorText.ifEmpty {
                    ""
                },
                actions = listOf(
                    EmptyScreenAction(
                        stringResId = R.string.action_retry,
                        icon = Icons.Outlined.Refresh,
                        onClick = { onClickRetry() },
                    ),
                ),
            )
        }
    }
}
