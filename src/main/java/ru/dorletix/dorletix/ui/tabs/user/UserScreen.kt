/*
 * Shows one user's profile. A UserScreenModel built for user_id supplies a state flow that
 * UserComponent renders. The component's click callbacks either push karma, book, review,
 * collection or chat screens for that id, or call back into the model. The info dialog appears
 * only while the state's dialog is InfoUser and the model holds userInfo. The user is reloaded
 * through updateUser whenever the screen's lifecycle reports a start.
 */
package ru.dorletix.dorletix.ui.tabs.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import androidx.activity.compose.BackHandler
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import ru.dorletix.data.db.user.component.InfoUserComponent
import ru.dorletix.presentation.tabs.user.UserComponent
import ru.dorletix.dorletix.ui.screen.collection.collectionList.CollectionList
import ru.dorletix.dorletix.ui.tabs.user.karma.KarmaScreen
import ru.dorletix.dorletix.ui.tabs.user.message.chat.ChatScreen
import ru.dorletix.dorletix.ui.tabs.user.review.ReviewBookScreen
import ru.dorletix.dorletix.ui.tabs.user.userBook.UserBookScreen

data class UserScreen(val user_id: Int): Screen {
    /**
     * uniqueScreenKey gives each instance its own key, so two screens for the same user_id stay
     * distinct on the navigator stack.
     */
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow

        val screenModel = rememberScreenModel { UserScreenModel(userID = user_id) }
        val state by screenModel.state.collectAsState()
        // True when the stored preference id equals user_id, meaning the viewer is on their own
        // profile; it is passed to UserComponent as meUser.
        val me = screenModel.userPreferences.userId().get() == user_id

        UserComponent(
            onClickInfo = {
                screenModel.setDialog(UserScreenModel.Dialog.InfoUser)
                screenModel.getUserGiftBadge()
            },
            meUser = me,
            onClickUserKarma = { navigator.push(KarmaScreen(user_id)) },
            onClickUserBook = { navigator.push(UserBookScreen(user_id)) },
            onClickUserReview = { navigator.push(ReviewBookScreen(user_id)) },
            onClickUserCollection = { navigator.push(CollectionList(userId = screenModel.user_id)) },
            onBackClicked = { navigator.pop() },
            onClickMessage = { navigator.push(ChatScreen(user_id)) },
            onClickRetry = { screenModel.updateUser() },
            userState = state
        )
        if (state.dialog == UserScreenModel.Dialog.InfoUser) {
            // If userInfo is still null, the dialog state stays InfoUser but nothing is drawn.
            screenModel.userInfo?.let { userInfo ->
                InfoUserComponent(
                    onDismissRequest = { screenModel.setDialog(null) },
                    user = userInfo
                )
            }
        }

        BackHandler(true) { navigator.pop() }
        LifecycleEffect(onStarted = {
            screenModel.updateUser()
        })
    }
}
